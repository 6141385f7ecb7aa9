/*
 * Base activity that, on pause, schedules one extra frame draw on the GL thread about 100 ms
 * later. The wait runs on a single background thread, which then queues the draw onto the
 * GLSurfaceView so it runs on the GL thread. The executor is shut down when the activity is
 * destroyed.
 */
package uk.eldatra.swiftrocket;

import android.opengl.GLSurfaceView;

import com.badlogic.gdx.backends.android.AndroidApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class PatchedAndroidApplication extends AndroidApplication {

	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	// Draws one more frame on the GL thread shortly after the activity is paused
	private final Runnable drawFrameTask = new Runnable() {
		@Override
		public void run() {
			try {
				// If the sleep is interrupted, the trace is printed and the frame is still queued.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			((GLSurfaceView) PatchedAndroidApplication.this.graphics.getView()).queueEvent(drawFrame);
		}
	};
	private final Runnable drawFrame = new Runnable() {
		@Override
		public void run() {
			PatchedAndroidApplication.this.graphics.onDrawFrame(null);
		}
	};

	@Override
	protected void onPause() {
		// Submitted before super.onPause; the 100 ms sleep runs on the executor thread, so the UI
		// thread is not blocked.
		executor.submit(drawFrameTask);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// shutdown lets a draw task that was already submitted finish, but no new tasks are
		// accepted.
		executor.shutdown();
		super.onDestroy();
	}
}
