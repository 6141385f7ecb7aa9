/*
 * Exercises the end of a game through GameHarness: a crash with no shield, a hit that a collected
 * shield absorbs, pausing by back or by the host activity, and the buttons on the pause and
 * game-over panels. Each test starts from startGame, so the first rows come down in the same
 * seeded layout. crashWithOneStar collects one star with fly, holds a left touch into the next
 * row, then waits until the panel's left button is enabled before returning the panel. The
 * signed-in account a test sets is cleared after every test, so later tests start signed out.
 */
package uk.eldatra.swiftrocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.a_2;
import com.google.android.gms.games.f;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

import uk.eldatra.swiftrocket.audio.AssetLoader;
import uk.eldatra.swiftrocket.core.RocketShield;
import uk.eldatra.swiftrocket.core.balls.ShieldActor;
import uk.eldatra.swiftrocket.game.screen.PlayingState;
import uk.eldatra.swiftrocket.hud.Hud;
import uk.eldatra.swiftrocket.level.GameState;
import uk.eldatra.swiftrocket.state.menu.MenuState;

public class GameEndTest extends GameHarness {
	/**
	 * Runs after every test, so the account set in crashShowsTheScoreKeepsTheBestAndSubmitsIt does
	 * not carry into the next test.
	 */
	@After
	public void signOut() {
		com.google.android.gms.auth.api.signin.a_2.setSignedInAccountForTest(null);
	}

	/** One star, then a hit with no shield: the panel once its buttons are usable. */
	private Hud.ScoreEffect crashWithOneStar() {
		startRunning();
		// fly stops on the first frame the score is above zero, so the score at the crash is 1, as
		// starInThePathIsCollected also checks.
		fly(300, true, () -> play.getStats().getScore() > 0);
		// done never holds, so the held left touch ends only when the state leaves GAME_RUNNING or
		// after 600 frames; the next assert requires that a crash ended it.
		steerIntoRow(() -> false);
		assertEquals(GameState.GAME_OVER, game.getState());
		Hud.ScoreEffect panel = play.getHud().getScoreEffect();
		// The left button enables only after the state has moved on from GAME_OVER, so the state
		// check after the wait confirms GAME_FINISHED was reached within 600 frames.
		framesUntil(() -> (boolean) field(panel.getLeftButton(), "enabled"), 600);
		assertEquals(GameState.GAME_FINISHED, game.getState());
		return panel;
	}

	@Test
	public void crashShowsTheScoreKeepsTheBestAndSubmitsIt() throws Exception {
		// An account is set and the recorded scores and steps are reset, so the assertions below
		// see only this game's submission.
		com.google.android.gms.auth.api.signin.a_2.setSignedInAccountForTest(new GoogleSignInAccount());
		f.resetForTest();
		a_2.resetForTest();
		startGame();
		startRunning();
		fly(300, true, () -> play.getStats().getScore() > 0);
		steerIntoRow(() -> false);
		assertEquals(GameState.GAME_OVER, game.getState());
		// The exploded sprite region is already in place on the crash frame itself, before the
		// state reaches GAME_FINISHED.
		assertEquals("rocketExploded", ((TextureAtlas.AtlasRegion) field(play.getRocket(), "sprite")).name);
		framesUntil(() -> game.getState() == GameState.GAME_FINISHED, 200);
		// cpy is needed because Box2D's getPosition returns a vector it reuses; without the copy
		// the assertNotEquals would compare the vector with itself.
		Vector2 at = rocket().getPosition().cpy();
		frames(60);
		assertNotEquals(at, rocket().getPosition()); // the scene still drifts after the crash
		Hud.ScoreEffect panel = play.getHud().getScoreEffect();
		// Just after GAME_FINISHED the panel is still coming in, so its left button is not yet
		// enabled.
		assertFalse((boolean) field(panel.getLeftButton(), "enabled"));
		framesUntil(() -> (boolean) field(panel.getLeftButton(), "enabled"), 600); // no ad loaded: the buttons at once
		assertEquals(0, com.google.android.gms.ads.i.lastCreated().showCount());
		// One increment processed matches the single star; medalShown marks the score as a new
		// best in this fresh app.
		assertEquals(1L, field(panel, "incrementsProcessed"));
		assertTrue((boolean) field(panel, "medalShown"));
		assertFalse(Gdx.files.local("srcs").readString().contains("version"));
		assertTrue(Gdx.app.getPreferences("swiftRocketSharedPreferencesV1").contains("sercretKeyAlias"));
		// Exactly one leaderboard submission, of score 1, and one destroyer step match the single
		// signed-in game.
		assertEquals(Collections.singletonList(new AbstractMap.SimpleImmutableEntry<>("leaderboard-swift-rocket", 1L)), f.submittedScores());
		assertEquals(1, (int) a_2.incrementedSteps().get("achievement-rocket-destroyer"));
		// findFirst().get() fails the test if no GAME_FINISHED event was logged; a score of 1
		// falls in the "< 5" range and this short game in "< 20".
		Map<String, String> finished = FlurryAgent.loggedEvents().stream().filter(e -> e.getKey().equals("GAME_FINISHED")).findFirst().get().getValue();
		assertEquals("1", finished.get("score"));
		assertEquals("< 5", finished.get("score_range"));
		assertEquals("< 20", finished.get("gameTimeRange"));
		// the app started again reads the best back: the same score is no new best
		startGame();
		assertFalse((boolean) field(crashWithOneStar(), "medalShown"));
	}

	@Test
	public void hitWithAShieldUsesItUp() throws Exception {
		startGame();
		startRunning();
		// The shield is placed 3 m above the rocket and falls at 7.2 per second, so within the 30
		// frames below it reaches the rocket and is collected.
		new ShieldActor().spawn(play.getWorld(), rocket().getPosition().x, rocket().getPosition().y + 3, -7.2f);
		frames(30);
		assertEquals(1, play.getStats().getShields());
		// Steering stops as soon as the shield count drops to zero, which is the hit being
		// absorbed; the state must then still be GAME_RUNNING.
		steerIntoRow(() -> play.getStats().getShields() == 0);
		RocketShield shield = play.getRocket().getShield();
		assertEquals(GameState.GAME_RUNNING, game.getState());
		assertTrue(shield.isActive());
		// The counter lives in an array so the lambda can change it; it counts the frames fly runs
		// before the shield turns inactive.
		int[] frames = {0};
		fly(600, false, () -> frames[0]++ > 0 && !shield.isActive());
		assertFalse(shield.isActive());
		assertTrue(frames[0] >= 4 * 60); // the shield lasts four seconds
		assertEquals(GameState.GAME_RUNNING, game.getState());
	}

	@Test
	public void backPausesAndThePanelResumesRestartsOrGoesToTheMenu() throws Exception {
		startGame();
		startRunning();
		// back sends BACK down and up, draws a frame and idles the main looper, so the pause has
		// taken effect by the next assertion.
		back();
		assertEquals(GameState.GAME_PAUSED, game.getState());
		assertFalse(AssetLoader.getMusic("audio/jetFlightMusic.wav").isPlaying());
		Hud.PauseOverlay panel = play.getHud().getPauseOverlay();
		framesUntil(() -> (boolean) field(panel.getResumeButton(), "enabled"), 120);
		tap(90, 30);
		assertEquals(GameState.GAME_PAUSED, game.getState()); // a touch alone does not resume
		// Pressing Resume leaves the game paused; only the next touch anywhere, here at (90, 30),
		// sets it running and restarts the music.
		press(panel.getResumeButton());
		assertEquals(GameState.GAME_PAUSED, game.getState());
		tap(90, 30);
		assertEquals(GameState.GAME_RUNNING, game.getState());
		assertTrue(AssetLoader.getMusic("audio/jetFlightMusic.wav").isPlaying());
		// logged counts occurrences, so exactly one resume event means the press was logged once
		// and the later tap logged nothing more.
		assertEquals(1, logged("RESUME_BUTTON_PRESSED_FROM_GAME_PAUSED"));

		back();
		framesUntil(() -> (boolean) field(panel.getLeftButton(), "enabled"), 120);
		// The old PlayingState is kept so the test can show that Restart puts a new one on the
		// stack; playing() then re-reads game and play from it.
		PlayingState first = game;
		press(panel.getLeftButton());
		playing();
		assertNotSame(first, game);
		assertEquals(GameState.GAME_READY, game.getState());
		assertEquals(1, logged("RESTART_BUTTON_PRESSED_FROM_GAME_PAUSED"));

		startRunning();
		back();
		// The overlay is read again because the restarted game has its own Hud.
		Hud.PauseOverlay next = play.getHud().getPauseOverlay();
		framesUntil(() -> (boolean) field(next.getRightButton(), "enabled"), 120);
		press(next.getRightButton());
		// This form of framesUntil asserts at the end, so not reaching MenuState within 60 frames
		// fails the test.
		framesUntil(() -> top() instanceof MenuState, 60);
		assertEquals(1, logged("TO_MENU_BUTTON_PRESSED_FROM_GAME_PAUSED"));
	}

	@Test
	public void pausingTheAppPausesTheRunningGame() throws Exception {
		startGame();
		// The Instrumentation comes from androidx.test's registry by reflection and calls onPause
		// as the host would.
		startRunning();
		((Instrumentation) Class.forName("androidx.test.platform.app.InstrumentationRegistry").getMethod("getInstrumentation").invoke(null))
				.callActivityOnPause(activity);
		// the app draws its pausing frame on a thread of its own
		for (int i = 0; i < 200 && game.getState() != GameState.GAME_PAUSED; i++) Thread.sleep(10);
		assertEquals(GameState.GAME_PAUSED, game.getState());
	}

	@Test
	public void gameOverPanelReplaysOrGoesToTheMenu() throws Exception {
		startGame();
		// Kept to show that Replay on the game-over panel builds a new PlayingState rather than
		// resetting the old one.
		PlayingState first = game;
		press(crashWithOneStar().getLeftButton());
		playing();
		assertNotSame(first, game);
		assertEquals(GameState.GAME_READY, game.getState());
		assertEquals(1, logged("RESTART_BUTTON_PRESSED_FROM_GAME_FINISHED"));

		// crashWithOneStar plays a whole new crash in the replayed game, so this right button
		// belongs to that game's panel.
		press(crashWithOneStar().getRightButton());
		framesUntil(() -> top() instanceof MenuState, 60);
		assertEquals(1, logged("TO_MENU_BUTTON_PRESSED_FROM_GAME_FINISHED"));

		// 120 frames let the menu intro finish before tapPlay reads the Play button's bounds.
		frames(120);
		tapPlay();
		crashWithOneStar();
		// Back on the finished game's panel leads to the menu, as its right button does.
		back();
		framesUntil(() -> top() instanceof MenuState, 60);
	}
}
