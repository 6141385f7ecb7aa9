// Stand-in for the device's GL10 handed to the renderer callbacks: glGetString answers ES 2.0, all else is a no-op.
package uk.eldatra.swiftrocket.gpu;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public final class Gl10Stub {
	private Gl10Stub() {
	}

	public static GL10 create() {
		// glGetString gives the same text for every name asked.
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0"
						: method.getReturnType() == boolean.class ? Boolean.FALSE
						: method.getReturnType() == int.class ? 0 : null);
	}
}
