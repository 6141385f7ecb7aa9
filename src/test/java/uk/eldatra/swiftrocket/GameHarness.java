package uk.eldatra.swiftrocket;

import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.flurry.android.FlurryAgent;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import uk.eldatra.swiftrocket.asteroid.Asteroid;
import uk.eldatra.swiftrocket.core.pool.Star;
import uk.eldatra.swiftrocket.game.play.PlayState;
import uk.eldatra.swiftrocket.game.screen.PlayingState;
import uk.eldatra.swiftrocket.level.GameLayer;
import uk.eldatra.swiftrocket.level.GameState;
import uk.eldatra.swiftrocket.state.menu.MenuState;

/** Drives the game as a player does: Play on the menu, the first touch, then steering by held touches. */
abstract class GameHarness extends AppTest {
	/**
	 * Refreshed by playing(): a restart puts a new PlayingState on the stack.
	 */
	PlayingState game;
	PlayState play;

	/** From launch to the ready prompt: the menu intro, then Play where MenuLayout draws it. The seed fixes the
	 *  asteroid layout of the first rows (later row types also draw on Math.random). */
	void startGame() throws InterruptedException {
		// Seeded before launch, so the first rows are laid out from this seed.
		MathUtils.random.setSeed(1);
		// Cleared so logged() counts only events from this launch.
		FlurryAgent.resetForTest();
		launch();
		framesUntil(MenuState.class, 600);
		// Four seconds at 60 frames a second, which waits out the menu intro before Play is
		// tapped.
		frames(240);
		tapPlay();
	}

	/** Play where MenuLayout draws it, then the game's ready prompt. */
	void tapPlay() throws InterruptedException {
		// A chain of private fields read by reflection; a rename in the menu classes fails here
		// only at run time.
		Rectangle play = (Rectangle) field(field(field(top(), "menuLayout"), "playButton"), "bounds");
		tap(play.x + play.width / 2, play.y + play.height / 2);
		framesUntil(PlayingState.class, 300);
		playing();
	}

	/** The PlayingState on top of the stack. */
	void playing() {
		assertTrue(top() instanceof PlayingState);
		game = (PlayingState) top();
		play = (PlayState) field(game, "playState");
	}

	/** The first touch once the opening fade is over. */
	void startRunning() {
		// A tap during the opening fade is ignored, so 40 frames are drawn first.
		frames(40);
		tap(90, 100);
	}

	/** Holds a touch on the left until the rocket meets a row (or the condition holds). */
	void steerIntoRow(BooleanSupplier done) {
		// x 30 is left of the 90 midline, which holds the steer left.
		touch(MotionEvent.ACTION_DOWN, 30, 100);
		// At most 600 frames, which is ten seconds.
		for (int i = 0; i < 600 && game.getState() == GameState.GAME_RUNNING && !done.getAsBoolean(); i++) frames(1);
		touch(MotionEvent.ACTION_UP, 30, 100);
	}

	void framesUntil(BooleanSupplier done, int max) {
		for (int i = 0; i < max && !done.getAsBoolean(); i++) frames(1);
		// Asserted after the loop, so running out of frames fails the test instead of passing
		// quietly.
		assertTrue(done.getAsBoolean());
	}

	Body rocket() {
		return play.getRocket().getBody();
	}

	long logged(String event) {
		return Collections.frequency(eventNames(), event);
	}

	/** Runs the game until the given frames have passed, it is no longer running or {@code done} holds, steered like
	 *  a player: a touch held towards a wide gap of the next row, the one nearest a gap of the row after it, or to the
	 *  row's star when chasing {@code stars} and it lies in a gap; no touch while the rocket is there. */
	void fly(int count, boolean stars, BooleanSupplier done) {
		Body rocket = rocket();
		int held = 0;
		for (int i = 0; i < count && game.getState() == GameState.GAME_RUNNING && !done.getAsBoolean(); i++) {
			float x = rocket.getPosition().x, y = rocket.getPosition().y;
			// the rows ahead, each as the spans {left, right, speed} the rocket's centre may pass through
			Array<Array<float[]>> ahead = new Array<>();
			Array<GameLayer> layers = new Array<>(play.getEntities().getPickups());
			layers.addAll(play.getEntities().getObstacles());
			for (GameLayer layer : layers) {
				Array<Body> row = new Array<>();
				float top = -Float.MAX_VALUE;
				for (Asteroid a : layer.getRow().getSegments()) {
					top = Math.max(top, a.getBody().getPosition().y);
					row.add(a.getBody());
				}
				// A row whose highest asteroid is more than 1.9 m below the rocket has been passed
				// and is skipped.
				if (top < y - 1.9f) continue;
				row.sort((a, b) -> Float.compare(a.getPosition().x, b.getPosition().x));
				Array<float[]> gaps = new Array<>();
				for (int k = 1; k < row.size; k++) {
					// The rocket's centre keeps 2.3 m from asteroid centres. For example,
					// asteroids at x 0 and 6 leave the gap 2.3 to 3.7; at 0 and 4 there is none.
					float left = row.get(k - 1).getPosition().x + 2.3f, right = row.get(k).getPosition().x - 2.3f;
					// The gap moves with the velocity of its right-hand asteroid.
					if (left <= right) gaps.add(new float[] {left, right, row.get(k).getLinearVelocity().x});
				}
				Star star = ((Array<Star>) field(field(layer, "hazard"), "stars")).first();
				// NaN fails both comparisons below, so a collected star never narrows the gaps.
				float starX = star.isCollected() ? Float.NaN : star.getBody().getPosition().x;
				for (float[] gap : gaps)
					if (stars && starX > gap[0] && starX < gap[1]) gaps = Array.with(new float[] {starX - 0.3f, starX + 0.3f, gap[2]});
				ahead.add(gaps);
			}
			float error = 0, best = Float.MAX_VALUE;
			// With only one row ahead, each gap is paired with itself.
			if (ahead.size > 0) for (float[] a : ahead.first()) for (float[] b : ahead.size > 1 ? ahead.get(1) : Array.with(a)) {
				// Twice the move into gap a, plus the distance from a to b when they do not
				// overlap. For example, x 0, a [1, 2] and b [3, 4] give 2 + 1 = 3.
				float cost = 2 * Math.abs(clamp(x, a) - x) + Math.max(0, Math.max(a[0] - b[1], b[0] - a[1]));
				if (cost < best) {
					best = cost;
					// where the span would stop relative to the rocket if the touch braked now (both accelerate at ~33 m/s2)
					float speed = a[2] - rocket.getLinearVelocity().x;
					// The aim is the point of a nearest to b. For example, a relative speed of 5
					// m/s adds 25 / 50 = 0.5 m.
					error = clamp(clamp(x, b), a) - x + speed * Math.abs(speed) / 50;
				}
			}
			// A 0.25 m dead band, so the touch is not flipped every frame near the target.
			int side = Math.abs(error) < 0.25f ? 0 : error < 0 ? -1 : 1;
			if (side != held) {
				if (held != 0) touch(MotionEvent.ACTION_UP, 90, 100);
				if (side != 0) touch(MotionEvent.ACTION_DOWN, side < 0 ? 30 : 150, 100);
				held = side;
			}
			frames(1);
		}
		// The touch is released, so the next step does not start with it held.
		if (held != 0) touch(MotionEvent.ACTION_UP, 90, 100);
		frames(1);
	}

	private static float clamp(float x, float[] span) {
		// Lower bound wins if span[0] > span[1]; gaps are only kept when left <= right.
		return Math.max(span[0], Math.min(span[1], x));
	}
}
