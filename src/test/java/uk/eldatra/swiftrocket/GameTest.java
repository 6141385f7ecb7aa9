/*
 * Plays the first seconds of a game through GameHarness and checks the rocket, the falling rows
 * and the pickups: the ready prompt and its opening fade, steering by a held touch, rows being
 * replaced and speeding up, and collecting a star or a shield. Each test starts with startGame,
 * which seeds MathUtils.random, then startRunning. The checks read private fields by reflection
 * and count Box2D bodies, with one body for the rocket, for each asteroid, each uncollected star
 * and each uncollected shield.
 */
package uk.eldatra.swiftrocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import uk.eldatra.swiftrocket.asteroid.Asteroid;
import uk.eldatra.swiftrocket.audio.AssetLoader;
import uk.eldatra.swiftrocket.core.balls.ShieldActor;
import uk.eldatra.swiftrocket.core.pool.Star;
import uk.eldatra.swiftrocket.game.spawn.SpawnController;
import uk.eldatra.swiftrocket.level.GameLayer;
import uk.eldatra.swiftrocket.level.GameState;
import uk.eldatra.swiftrocket.level.InputHandler;

public class GameTest extends GameHarness {
	@Test
	public void readyPromptWaitsForTheFirstTouchAfterTheFade() throws Exception {
		startGame();
		assertEquals(GameState.GAME_READY, game.getState());
		// Touches already reach the game's InputHandler in the ready state, so the ignored tap
		// below is ignored by the game, not lost on the way.
		assertTrue(Gdx.input.getInputProcessor() instanceof InputHandler);
		tap(90, 100); // during the opening fade
		frames(10);
		assertEquals(GameState.GAME_READY, game.getState());
		// The tap during the fade neither starts the game nor logs GAME_STARTED; startRunning then
		// waits 40 more frames before its own tap.
		assertEquals(0, logged("GAME_STARTED"));
		startRunning();
		assertEquals(GameState.GAME_RUNNING, game.getState());
		assertEquals(1, logged("GAME_STARTED"));
		assertTrue(AssetLoader.getMusic("audio/jetFlightMusic.wav").isPlaying());
		assertEquals(3, play.getEntities().getObstacles().size);
		assertEquals(1 + 3 * 4, play.getWorld().getBodyCount()); // the rocket, three asteroids and a star a row
	}

	@Test
	public void heldTouchSteersTheRocketAndTheSceneFollows() throws Exception {
		startGame();
		startRunning();
		Body rocket = rocket();
		float x = rocket.getPosition().x;
		// 30 of the 180 game units across is the left side of the screen; a 50-frame hold there
		// must move the rocket over 2 m left.
		touch(MotionEvent.ACTION_DOWN, 30, 100);
		frames(50);
		assertTrue(rocket.getPosition().x < x - 2);
		assertTrue(rocket.getAngle() > 0.5f); // nose turned left
		assertTrue((float) field(play.getBackground(), "offsetX") > 0); // the background slides the other way
		assertTrue(play.getMovingBody().getOffsetX() < 0); // the camera followed
		touch(MotionEvent.ACTION_UP, 30, 100);
		frames(60);
		assertEquals(0, rocket.getAngle(), 0.01f); // levelled and stopped by Rocket.step
		assertEquals(0, rocket.getLinearVelocity().x, 0.01f);
		assertEquals(0, (float) field(play.getBackground(), "velocityX"), 0.01f);
		x = rocket.getPosition().x;
		// 150 units is the right side; a hold of 30 frames must move the rocket over 1 m right and
		// tilt its nose the other way.
		touch(MotionEvent.ACTION_DOWN, 150, 100);
		frames(30);
		touch(MotionEvent.ACTION_UP, 150, 100);
		assertTrue(rocket.getPosition().x > x + 1);
		assertTrue(rocket.getAngle() < -0.5f);
		assertEquals(GameState.GAME_RUNNING, game.getState());
	}

	@Test
	public void rowsComeDownAreRecycledAndSpeedUp() throws Exception {
		startGame();
		startRunning();
		Set<GameLayer> built = new HashSet<>();
		boolean[] shieldRow = {false};
		float[] time = {0};
		// fly runs 16 s of frames without chasing stars; the callback does all the checking on
		// every frame and returns false, so the run lasts the full count unless the game stops.
		fly(16 * 60, false, () -> {
			time[0] += 1 / 60f;
			Array<GameLayer> layers = new Array<>(play.getEntities().getPickups());
			layers.addAll(play.getEntities().getObstacles());
			// Starts at 1 for the rocket, then adds each row's asteroids, its star unless
			// collected and its shield unless already active.
			int bodies = 1;
			for (GameLayer layer : layers) {
				Object tracker = field(layer, "cameraTracker");
				bodies += layer.getRow().getSegments().size;
				bodies += ((Array<Star>) field(field(layer, "hazard"), "stars")).first().isCollected() ? 0 : 1;
				// A row with no cameraTracker carries no shield; an active shield has been
				// collected and its body has left the world.
				bodies += tracker == null || ((ShieldActor) field(tracker, "shield")).isActive() ? 0 : 1;
				if (built.add(layer)) {
					// a new row is laid out from the view the camera has scrolled to, its first asteroid at the left
					float left = Float.MAX_VALUE;
					for (Asteroid a : layer.getRow().getSegments()) left = Math.min(left, a.getBody().getPosition().x);
					// Each newly seen row's leftmost asteroid lies about 3.5 left of the camera
					// offset divided by 20, within a tolerance of 5.
					assertEquals(-3.5f, left - play.getMovingBody().getOffsetX() / 20, 5);
					// Records that some row carrying a shield was built after the first five
					// seconds.
					shieldRow[0] |= tracker != null && time[0] > 5;
				}
			}
			// Exactly three obstacle rows exist on every frame, with at most two pickup rows
			// beside them.
			assertEquals(3, play.getEntities().getObstacles().size);
			assertTrue(play.getEntities().getPickups().size <= 2);
			assertEquals(bodies, play.getWorld().getBodyCount()); // passed rows leave the world with their star
			return false;
		});
		assertEquals(GameState.GAME_RUNNING, game.getState());
		// built holds distinct GameLayer objects, so more than 15 of them shows that fresh layers
		// keep replacing passed rows.
		assertTrue(built.size() > 15);
		assertTrue(shieldRow[0]);
		SpawnController spawn = play.getSpawnController();
		// After 16 s the spawner has reached velocity level 1 and height 450, the background falls
		// at 1.9 and the first obstacle's asteroids at 7.4.
		assertEquals(1, spawn.getVelocityLevels().getLevel());
		assertEquals(450, spawn.getHeightLevels().getHeight(), 0);
		assertEquals(-1.9f, (float) field(play.getBackground(), "velocityY"), 0);
		assertEquals(-7.4f, play.getEntities().getObstacles().first().getRow().getSegments().first().getBody().getLinearVelocity().y, 0.01f);
	}

	@Test
	public void starInThePathIsCollected() throws Exception {
		startGame();
		startRunning();
		fly(300, true, () -> play.getStats().getScore() > 0);
		assertEquals(1, play.getStats().getScore());
		Array<Body> bodies = new Array<>();
		play.getWorld().getBodies(bodies);
		// No body left in the world belongs to a collected star, so collecting one removes its
		// body.
		for (Body body : bodies) assertFalse(body.getUserData() instanceof Star && ((Star) body.getUserData()).isCollected());
		// The score effect starts emitting when the star is collected.
		assertTrue((boolean) field(play.getScoreEffect(), "emitting"));
	}

	@Test
	public void shieldInThePathIsCollected() throws Exception {
		startGame();
		startRunning();
		ShieldActor shield = new ShieldActor();
		Body rocket = rocket();
		// The shield falls from 3 m above the rocket at the spawner's minimum speed, reaching it
		// within 30 frames.
		shield.spawn(play.getWorld(), rocket.getPosition().x, rocket.getPosition().y + 3, play.getSpawnController().getVelocityLevels().getMinSpeed());
		int bodies = play.getWorld().getBodyCount();
		frames(30);
		assertEquals(1, play.getStats().getShields());
		assertEquals(1, logged("SHIELD_COLLECTED"));
		assertTrue(shield.isActive());
		// bodies was counted with the shield in the world, so one fewer shows its body was removed
		// when it was collected.
		assertEquals(bodies - 1, play.getWorld().getBodyCount());
		assertEquals(GameState.GAME_RUNNING, game.getState());
	}
}
