package uk.eldatra.swiftrocket;

import com.badlogic.gdx.backends.android.AndroidApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class PatchedAndroidApplication extends AndroidApplication {

	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	// Draws one more frame shortly after the activity is paused
	private final Runnable drawFrameTask = new Runnable() {
		@Override
		public void run() {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			PatchedAndroidApplication.this.graphics.onDrawFrame(null);
		}
	};

	@Override
	protected void onPause() {
		executor.submit(drawFrameTask);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
