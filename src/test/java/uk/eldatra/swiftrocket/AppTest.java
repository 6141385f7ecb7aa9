package uk.eldatra.swiftrocket;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.flurry.android.FlurryAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import uk.eldatra.swiftrocket.buttons.SpriteButton;
import uk.eldatra.swiftrocket.gpu.Gl10Stub;
import uk.eldatra.swiftrocket.gpu.ShadowGLES20Stub;
import uk.eldatra.swiftrocket.state.StateManager;

/** Runs the app as the Android host does: MainActivity built by Robolectric, frames and touches driven by hand. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGLES20Stub.class)
public abstract class AppTest {
	/**
	 * The screen in pixels. touch() maps 180 game units to the 720 px width, which is 4 px per
	 * unit.
	 */
	protected static final int WIDTH = 720, HEIGHT = 1280;
	protected final GL10 gl = Gl10Stub.create();
	protected MainActivity activity;
	protected AndroidGraphics graphics;

	/** Builds MainActivity and runs GameScreen.create() through the first surface callbacks. */
	protected void launch() {
		// Robolectric's MediaPlayer plays only sources it is told about: every music file lasts 100 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// setup() takes the activity through create, start and resume before the surface callbacks
		// below.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		graphics = (AndroidGraphics) activity.getGraphics();
		// Called by hand in the order a GL thread would use: created first, then changed with the
		// screen size.
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
	}

	protected void frames(int count) {
		// Each call draws one frame on the test thread.
		for (int i = 0; i < count; i++) graphics.onDrawFrame(gl);
	}

	/** Draws frames until a state of the given class is on top of the stack, at most the given count;
	 *  AssetManager loads on its own thread, so each frame leaves it a moment. */
	protected void framesUntil(Class<?> state, int max) throws InterruptedException {
		for (int i = 0; i < max && !state.isInstance(top()); i++) {
			graphics.onDrawFrame(gl);
			Thread.sleep(5);
		}
	}

	protected StateManager states() {
		// Read by reflection, so renaming the field breaks every test only when they run.
		return (StateManager) field(activity.getApplicationListener(), "stateManager");
	}

	protected Object top() {
		return states().peek();
	}

	/** A touch on the screen in game units (x across, y up from the bottom), as GameScreen scales 180 units to the width. */
	protected void touch(int action, float gameX, float gameY) {
		// For example, game point (90, 100) becomes pixel (360, 880). Android y grows downward, so
		// y is flipped.
		float scale = WIDTH / 180f;
		graphics.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, gameX * scale, HEIGHT - gameY * scale, 0));
	}

	protected void tap(float gameX, float gameY) {
		// A frame after each event, so the down and the up reach the game in separate frames.
		touch(MotionEvent.ACTION_DOWN, gameX, gameY);
		frames(1);
		touch(MotionEvent.ACTION_UP, gameX, gameY);
		frames(1);
	}

	/** Taps the middle of the button where it is drawn. */
	protected void press(SpriteButton button) {
		tap(button.getX() + button.getWidth() / 2, button.getY() + button.getHeight() / 2);
	}

	protected void back() {
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(1);
		// Runs what the back handling posted to the main looper, such as a toast or finish().
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The names of the events the analytics stand-in has recorded, in order. */
	protected static List<String> eventNames() {
		List<String> names = new ArrayList<>();
		for (Map.Entry<String, Map<String, String>> event : FlurryAgent.loggedEvents()) names.add(event.getKey());
		return names;
	}

	protected static Object field(Object target, String name) {
		// getDeclaredField sees only a class's own fields, so superclasses are searched. The field
		// nearest the runtime class wins.
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(target);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				// A field that cannot be read even after setAccessible fails the test.
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name + " in " + target.getClass());
	}
}
