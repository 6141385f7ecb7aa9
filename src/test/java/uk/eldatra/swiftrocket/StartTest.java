/*
 * Checks start-up: after launch, the activity's listener is a GameScreen, the four named platform
 * fields are set, and the splash state is on top. A second test tweens a PositionTracker and
 * checks what its listener receives.
 */
package uk.eldatra.swiftrocket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import org.junit.Test;

import uk.eldatra.swiftrocket.game.track.PositionTracker;
import uk.eldatra.swiftrocket.screen.GameScreen;
import uk.eldatra.swiftrocket.state.SplashState;

public class StartTest extends AppTest {
	@Test
	public void onCreateBuildsThePlatformAndCreateShowsTheSplash() {
		launch();
		assertTrue(activity.getApplicationListener() instanceof GameScreen);
		for (String part : new String[] {"playGamesService", "analyticsTracker", "adManager", "platform"})
			assertNotNull(part, field(activity, part));
		assertTrue(top() instanceof SplashState);
	}

	@Test
	public void aTweenedPositionTrackerTellsItsListener() {
		launch(); // GameScreen.create registers the tracker's accessor
		float[] moved = new float[4];
		PositionTracker tracker = new PositionTracker((x, y, dx, dy) -> {
			moved[0] = x; moved[1] = y; moved[2] = dx; moved[3] = dy;
		});
		TweenManager tweens = new TweenManager();
		// Tween type 1 moves the tracker to (30, 40) over one second. An update of 2 seconds goes
		// past that duration, so the tween finishes at exactly those targets.
		Tween.to(tracker, 1, 1f).target(30, 40).start(tweens);
		tweens.update(2f);
		// The expected dx and dy equal x and y, which holds only if a new tracker starts at (0,
		// 0). A tolerance of 0 requires exact values.
		assertArrayEquals(new float[] {30, 40, 30, 40}, moved, 0);
	}
}
