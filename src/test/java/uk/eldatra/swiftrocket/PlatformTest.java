/*
 * Checks how MainActivity joins the game to Android services: Play Games sign-in and its
 * leaderboard and achievement screens, score submission and achievement unlocks, interstitial ad
 * requests and their listener, analytics events, toasts and links. Tests drive the activity
 * lifecycle through Instrumentation, answer started activities through ShadowActivity, and compare
 * what the service classes recorded. Accounts, events, scores and steps are cleared before and
 * after each test, so no test sees another's records.
 */
package uk.eldatra.swiftrocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.i;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.f;

import java.util.AbstractMap.SimpleEntry;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import uk.eldatra.swiftrocket.buttons.SpriteButton;
import uk.eldatra.swiftrocket.hud.Hud;
import uk.eldatra.swiftrocket.platform.games.PlayGamesService;
import uk.eldatra.swiftrocket.screen.GameScreen;
import uk.eldatra.swiftrocket.services.ScoreSubmitter;
import uk.eldatra.swiftrocket.util.settings.GameSettings;

/** The Android side as MainActivity joins it: Play Games, interstitial ads, analytics and the platform calls, over the stand-ins. */
public class PlatformTest extends GameHarness {
	/**
	 * One account object serves every sign-in a test makes.
	 */
	private final GoogleSignInAccount account = new GoogleSignInAccount();
	/**
	 * Counts the runs of the completion callbacks passed to showLeaderboards and showAchievements.
	 */
	private int callbacks;

	/**
	 * Runs both before and after every test.
	 */
	@Before
	@After
	public void forgetStandInRecords() {
		com.google.android.gms.auth.api.signin.a_2.setSignedInAccountForTest(null);
		FlurryAgent.resetForTest();
		f.resetForTest();
		com.google.android.gms.games.a_2.resetForTest();
	}

	@Test
	public void lifecycleSignsInSilentlyDrawsAFrameAfterPauseAndLogsMinimised() throws Exception {
		launch();
		PlayGamesService games = (PlayGamesService) field(activity, "playGamesService");
		// No leaderboards client exists after launch, because no account was set for the silent
		// sign-in.
		assertNull(field(games, "leaderboardsClient"));
		assertEquals(4, field(games, "pageSize")); // silent sign-in failed: sign-in required
		// pause() waits for the frame drawn after the pause; stopping the activity then logs
		// APP_MINIMISED as the only event.
		Instrumentation host = pause();
		host.callActivityOnStop(activity);
		assertEquals(Collections.singletonList("APP_MINIMISED"), eventNames());
		// With an account now set, restart, start and resume repeat the silent sign-in, which this
		// time builds both clients.
		com.google.android.gms.auth.api.signin.a_2.setSignedInAccountForTest(account);
		host.callActivityOnRestart(activity);
		host.callActivityOnStart(activity);
		host.callActivityOnResume(activity);
		assertNotNull(field(games, "leaderboardsClient"));
		assertNotNull(field(games, "achievementsClient"));
	}

	@Test
	public void theFrameAfterAPauseRunsOnTheGlThread() throws Exception {
		launch();
		// The activity's own Instrumentation, read by reflection, calls onPause and onResume in
		// quick succession.
		Instrumentation host = (Instrumentation) field(activity, "mInstrumentation");
		host.callActivityOnPause(activity);
		host.callActivityOnResume(activity); // back before the frame drawn 100 ms after the pause
		String[] thread = new String[1];
		// postRunnable hands the lambda to the libGDX render loop; the test polls for up to 3 s
		// and expects it to run on a thread named GLThread.
		activity.postRunnable(() -> thread[0] = Thread.currentThread().getName());
		for (int n = 0; n < 300 && thread[0] == null; n++) Thread.sleep(10);
		assertTrue(thread[0], thread[0].startsWith("GLThread"));
	}

	@Test
	public void leaderboardsAskForSignInThenOpenAfterAGoodResult() {
		launch();
		ShadowActivity host = shadowOf(activity);
		// With no account, showLeaderboards first starts the sign-in activity with request code
		// 9001.
		GameScreen.scoreReporter.showLeaderboards(() -> callbacks++);
		IntentForResult signIn = host.getNextStartedActivityForResult();
		assertEquals(9001, signIn.requestCode);
		com.google.android.gms.auth.api.signin.a_2.setSignedInAccountForTest(account); // the player signs in
		// A good sign-in result opens the leaderboards with request code 100; the callback runs
		// only once that screen returns.
		host.receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
		IntentForResult leaderboards = host.getNextStartedActivityForResult();
		assertEquals(100, leaderboards.requestCode);
		assertEquals(0, callbacks);
		host.receiveResult(leaderboards.intent, Activity.RESULT_OK, null);
		assertEquals(1, callbacks);
	}

	@Test
	public void achievementsSignInResultsReconnectAndFailure() {
		launch();
		ShadowActivity host = shadowOf(activity);
		PlayGamesService games = (PlayGamesService) field(activity, "playGamesService");
		// Like leaderboards, but with request code 9002 for sign-in and 120 for the achievements
		// screen.
		GameScreen.scoreReporter.showAchievements(() -> callbacks++);
		IntentForResult signIn = host.getNextStartedActivityForResult();
		assertEquals(9002, signIn.requestCode);
		com.google.android.gms.auth.api.signin.a_2.setSignedInAccountForTest(account);
		host.receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
		IntentForResult achievements = host.getNextStartedActivityForResult();
		assertEquals(120, achievements.requestCode);
		// RESULT_RECONNECT_REQUIRED on return signs out, and the menu hears it
		host.receiveResult(achievements.intent, 10001, null);
		assertNull(com.google.android.gms.auth.api.signin.a_2.a(activity));
		// The achievements client is dropped and the callback has run once.
		assertNull(field(games, "achievementsClient"));
		assertEquals(1, callbacks);
		// signed out, so the next press asks again; a failed sign-in calls back and stays disconnected
		GameScreen.scoreReporter.showAchievements(() -> callbacks++);
		signIn = host.getNextStartedActivityForResult();
		assertEquals(9002, signIn.requestCode);
		// A cancelled sign-in calls back without opening anything, so no further activity is
		// started and the leaderboards client stays null.
		host.receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
		assertEquals(2, callbacks);
		assertNull(host.getNextStartedActivityForResult());
		assertNull(field(games, "leaderboardsClient"));
	}

	@Test
	public void finishedGameReachesPlayGamesOnlyWhenSignedInAndUnlocksEachStarThreshold() throws Exception {
		launch();
		// Submitted before any sign-in, 500 reaches neither the submitted scores nor the unlocked
		// achievements.
		ScoreSubmitter.submit(500);
		assertTrue(f.submittedScores().isEmpty());
		assertTrue(com.google.android.gms.games.a_2.unlockedAchievements().isEmpty());
		com.google.android.gms.auth.api.signin.a_2.setSignedInAccountForTest(account);
		pause().callActivityOnResume(activity); // silent sign-in now succeeds
		// Star achievements unlock at 10, 20, 30, 40, 50, 100 and 500: a score of 9 unlocks none,
		// 50 unlocks the first five and 500 adds the last two, while every signed-in score goes to
		// the leaderboard.
		ScoreSubmitter.submit(9);
		assertTrue(com.google.android.gms.games.a_2.unlockedAchievements().isEmpty());
		ScoreSubmitter.submit(50);
		assertEquals(ids("10", "20", "30", "40", "50"), com.google.android.gms.games.a_2.unlockedAchievements());
		ScoreSubmitter.submit(500);
		assertEquals(ids("10", "20", "30", "40", "50", "100", "500"), com.google.android.gms.games.a_2.unlockedAchievements());
		String leaderboard = activity.getString(R.string.leaderboard_swift_rocket_leaderboard);
		assertEquals(Arrays.asList(new SimpleEntry<>(leaderboard, 9L), new SimpleEntry<>(leaderboard, 50L), new SimpleEntry<>(leaderboard, 500L)),
				f.submittedScores());
		// After the three signed-in submissions, both destroyer achievements stand at three steps.
		Map<String, Integer> steps = new HashMap<>();
		steps.put(activity.getString(R.string.achievement_rocket_destroyer), 3);
		steps.put(activity.getString(R.string.achievement_mega_rocket_destroyer), 3);
		assertEquals(steps, com.google.android.gms.games.a_2.incrementedSteps());
	}

	@Test
	public void fourthGameStartRequestsAnAdThatTheGameOverPanelShows() throws Exception {
		startGame();
		i ad = i.lastCreated();
		// Each pass checks that nothing is requested yet, then restarts; the first three starts
		// request nothing and the fourth requests one ad.
		for (int start = 2; start <= 4; start++) {
			assertEquals(0, ad.loadRequestCount());
			restartFromThePausePanel();
		}
		assertEquals(1, ad.loadRequestCount());
		ad.setLoadedForTest(true); // the test says the ad came
		startRunning();
		steerIntoRow(() -> false);
		Hud.ScoreEffect panel = play.getHud().getScoreEffect();
		framesUntil(() -> ad.showCount() == 1, 600); // shown at the end of the panel's animation
		frames(60);
		// While the ad is showing, the panel's buttons stay disabled.
		assertFalse((boolean) field(panel.getLeftButton(), "enabled"));
		// Events logged so far are cleared, so the list below holds only the listener's events.
		FlurryAgent.resetForTest();
		c_2 events = ad.adListener();
		events.c(); // the player closes the ad
		assertTrue((boolean) field(panel.getLeftButton(), "enabled"));
		assertTrue((boolean) field(panel.getRightButton(), "enabled"));
		// The shown ad is stored against the fourth game start.
		assertEquals(4, new GameSettings().getAdsShownCount());
		events.a();
		events.a(3);
		events.b();
		events.d();
		events.e();
		events.f();
		assertEquals(Arrays.asList("AD_LOADED_SUCCESS", "AD_LOADED_FAILURE", "AD_OPENED", "AD_LEFT_APPLICATION", "AD_CLICKED", "AD_IMPRESSION"),
				eventNames());
		// The second logged event carries the integer passed with it as errorCode.
		assertEquals(Collections.singletonMap("errorCode", "3"), FlurryAgent.loggedEvents().get(1).getValue());
	}

	@Test
	public void adIsRequestedOnlyFromTheFourthStartAfterTheLastShownOne() throws Exception {
		// stored: six games started, the last ad watched after the fourth
		RuntimeEnvironment.getApplication().getSharedPreferences("gameSettingsStorageSwiftRocket", 0).edit()
				.putInt("GAME_STARTED_COUNT", 6).putInt("ADS_SHOWN_AT_GAME_STARTED_COUNT", 4).commit();
		startGame(); // the 7th, three ahead
		i ad = i.lastCreated();
		assertEquals(0, ad.loadRequestCount());
		restartFromThePausePanel(); // the 8th, four ahead
		assertEquals(1, ad.loadRequestCount());
		ad.setLoadedForTest(true); // one already loaded is not requested again
		restartFromThePausePanel();
		// Nine starts in all: the six stored before launch plus the three in this test.
		assertEquals(1, ad.loadRequestCount());
		assertEquals(9, new GameSettings().getGameStartedCount());
	}

	@Test
	public void analyticsReachFlurryAndThePlatformShowsToastsAndOpensLinks() {
		launch();
		assertEquals("FLURRY_API_KEY", FlurryAgent.sessionApiKey());
		GameScreen.eventLogger.logEvent("GAME_FINISHED", Collections.singletonMap("score", "12"));
		GameScreen.eventLogger.logEvent("PLAY_PRESSED", null);
		// A null parameter map is logged as an empty map.
		assertEquals(Arrays.asList(new SimpleEntry<>("GAME_FINISHED", Collections.singletonMap("score", "12")),
				new SimpleEntry<>("PLAY_PRESSED", Collections.emptyMap())), FlurryAgent.loggedEvents());
		// Toasts reach ShadowToast, and openUrl starts an ACTION_VIEW intent with the address
		// parsed as a Uri.
		GameScreen.platform.showToast("Press back again to quit");
		assertEquals("Press back again to quit", ShadowToast.getTextOfLatestToast());
		GameScreen.platform.openUrl("https://policy.example/privacy");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://policy.example/privacy"), view.getData());
	}

	/** Back while running, then restart on the pause panel: a fresh PlayingState, one more game start. */
	private void restartFromThePausePanel() {
		startRunning();
		back();
		SpriteButton restart = play.getHud().getPauseOverlay().getLeftButton();
		framesUntil(() -> (boolean) field(restart, "enabled"), 120); // the panel has come in
		press(restart);
		// playing() re-reads game and play from the new top state, so the next startRunning drives
		// the new game.
		playing();
	}

	/** Pauses the activity and waits (bounded) for the frame PatchedAndroidApplication draws 100 ms after the pause began. */
	private Instrumentation pause() throws InterruptedException {
		Instrumentation host = (Instrumentation) field(activity, "mInstrumentation");
		// The time is taken before onPause, so the later frame must be at least 100 ms after this
		// point.
		long pausedAt = System.nanoTime();
		host.callActivityOnPause(activity);
		// Polls for up to 300 × 10 ms; lastFrameTime and nanoTime both count nanoseconds, so
		// 100_000_000 is 100 ms.
		for (int n = 0; n < 300 && lastFrameTime() - pausedAt < 100_000_000L; n++) Thread.sleep(10);
		assertTrue("a frame 100 ms after the pause", lastFrameTime() - pausedAt >= 100_000_000L);
		return host;
	}

	private long lastFrameTime() {
		return (Long) field(graphics, "lastFrameTime");
	}

	private HashSet<String> ids(String... stars) {
		HashSet<String> ids = new HashSet<>();
		// ids("10") gives "achievement-10-stars", the form of the unlocked ids compared above.
		for (String n : stars) ids.add("achievement-" + n + "-stars");
		return ids;
	}
}
