// Stand-in for the device's EGL context (no GPU under Robolectric).
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	public EGLContextImpl(long context) {
	}

	public GL getGL() {
		// Gives null, unlike a device context, which returns its GL.
		return null;
	}
}
