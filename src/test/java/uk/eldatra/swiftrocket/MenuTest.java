/*
 * Checks the main menu through AppTest: after launch and the intro, each button is pressed where
 * it is drawn, and the test reads the MenuLayout, stored preferences, logged events, started
 * intents and toasts. menu() clears the logged events before launch, so each test's eventNames
 * list holds only that test's presses. It also waits until the Play and Quit buttons have reached
 * their resting positions, because press aims at where a button is drawn at that moment.
 */
package uk.eldatra.swiftrocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.audio.Music;
import com.flurry.android.FlurryAgent;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import uk.eldatra.swiftrocket.audio.AssetLoader;
import uk.eldatra.swiftrocket.audio.SoundManager;
import uk.eldatra.swiftrocket.buttons.SpriteButton;
import uk.eldatra.swiftrocket.game.screen.PlayingState;
import uk.eldatra.swiftrocket.state.menu.MenuLayout;
import uk.eldatra.swiftrocket.state.menu.MenuState;
import uk.eldatra.swiftrocket.state.menu.PrivacyPolicyView;

public class MenuTest extends AppTest {
	private MenuLayout layout;

	/** Starts the app and waits out the menu intro: veil and logo 1 s, then the buttons come in 0.5 s. */
	private void menu() throws Exception {
		FlurryAgent.resetForTest();
		launch();
		framesUntil(MenuState.class, 600);
		frames(120);
		layout = (MenuLayout) field(top(), "menuLayout");
		// The Play and Quit buttons must sit at their U positions, the end of their slide in,
		// before press can aim at them.
		assertEquals(layout.playPosition.getU(), layout.playButton.getX(), 0.01f);
		assertEquals(layout.quitPosition.getU(), layout.quitButton.getX(), 0.01f);
	}

	private static boolean enabled(SpriteButton button) {
		// The enabled flag is read by reflection; a null value would fail the unboxing.
		return (Boolean) field(button, "enabled");
	}

	@Test
	public void playFadesIntoTheGame() throws Exception {
		menu();
		press(layout.playButton);
		// Straight after the press the menu is still on top with its veil showing; PlayingState
		// takes its place within 40 frames.
		assertTrue(top() instanceof MenuState);
		assertTrue((Boolean) field(field(top(), "veilOverlay"), "veilVisible"));
		frames(40);
		assertTrue(top() instanceof PlayingState);
		assertEquals(List.of("PLAY_BUTTON_PRESSED_FROM_MENU"), eventNames());
	}

	@Test
	public void quitExits() throws Exception {
		menu();
		press(layout.quitButton);
		// Idling the main looper lets work queued on it run before isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertEquals(List.of("QUIT_BUTTON_PRESSED_FROM_MENU"), eventNames());
	}

	@Test
	public void soundTogglesPersistsAndMutesTheMusic() throws Exception {
		menu();
		Music music = AssetLoader.getMusic("audio/jetFlightMusic.wav");
		// Two presses cover both directions of the toggle, whatever the stored setting was at the
		// start.
		for (int i = 0; i < 2; i++) {
			boolean wasOn = SoundManager.getInstance().isSoundEnabled();
			press(layout.soundButton);
			// wasOn is the default passed to getBoolean, so a missing key fails the check; the
			// music volume goes to 0 when sound is turned off and to 1 when it is turned on.
			assertEquals(!wasOn, activity.getSharedPreferences("swiftRocketSharedPreferencesV2", Activity.MODE_PRIVATE).getBoolean("soundSettingsKey", wasOn));
			assertEquals(!wasOn, SoundManager.getInstance().isSoundEnabled());
			assertEquals(wasOn ? 0f : 1f, music.getVolume(), 0f);
			assertEquals(wasOn, layout.soundButton.isToggled());
		}
		assertEquals(List.of("SOUND_BUTTON_PRESSED", "SOUND_BUTTON_PRESSED"), eventNames());
	}

	@Test
	public void gameCenterSlidesTheSocialButtonsOutAndBack() throws Exception {
		menu();
		press(layout.gameCenterButton);
		// 30 frames let the slide finish before positions are compared.
		frames(30);
		assertTrue(layout.gameCenterButton.isExpanded());
		// Expanded, the social buttons rest at their V positions and are enabled; collapsed, they
		// go back to V2 and are disabled.
		assertEquals(layout.leaderboardsPosition.getV(), layout.leaderboardsButton.getY(), 0.01f);
		assertEquals(layout.achievementsPosition.getV(), layout.achievementsButton.getY(), 0.01f);
		assertTrue(enabled(layout.leaderboardsButton) && enabled(layout.achievementsButton));
		press(layout.gameCenterButton);
		frames(30);
		assertFalse(layout.gameCenterButton.isExpanded());
		assertEquals(layout.leaderboardsPosition.getV2(), layout.leaderboardsButton.getY(), 0.01f);
		assertEquals(layout.achievementsPosition.getV2(), layout.achievementsButton.getY(), 0.01f);
		assertFalse(enabled(layout.leaderboardsButton) || enabled(layout.achievementsButton));
		assertEquals(List.of("GAME_SERVICES_BUTTON_PRESSED_FROM_MENU", "GAME_SERVICES_BUTTON_PRESSED_FROM_MENU"), eventNames());
	}

	@Test
	public void leaderboardsAndAchievementsSignInFirstThenReEnableTheMenu() throws Exception {
		menu();
		press(layout.gameCenterButton);
		frames(30);
		ShadowActivity shadow = shadowOf(activity);
		// 9001 is the sign-in request code for leaderboards and 9002 for achievements, matching
		// PlatformTest.
		int[] codes = {9001, 9002};
		SpriteButton[] buttons = {layout.leaderboardsButton, layout.achievementsButton};
		for (int i = 0; i < 2; i++) {
			press(buttons[i]);
			ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
			assertEquals(codes[i], signIn.requestCode);
			// While the sign-in activity is out, the menu's Play button is disabled.
			assertFalse(enabled(layout.playButton));
			shadow.receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
			// the callback re-enables the menu from a thread that waits 400 ms
			for (int f = 0; f < 1000 && !enabled(layout.playButton); f++) {
				frames(1);
				Thread.sleep(5);
			}
			assertTrue(enabled(layout.playButton) && enabled(buttons[i]));
		}
		// The game services button is pressed once in this test, so it is logged once, followed by
		// one event for each sign-in button.
		assertEquals(List.of("GAME_SERVICES_BUTTON_PRESSED_FROM_MENU", "LEADERBOARDS_BUTTON_PRESSED_FROM_MENU",
				"ACHIEVEMENTS_BUTTON_PRESSED_FROM_MENU"), eventNames());
	}

	@Test
	public void privacyOpensThePolicyUrl() throws Exception {
		menu();
		// privacyPolicy is MenuState's PrivacyPolicyView; its button starts an ACTION_VIEW intent.
		PrivacyPolicyView privacy = (PrivacyPolicyView) field(top(), "privacyPolicy");
		press(privacy.policyButton);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://policy.example/privacy", view.getDataString());
	}

	@Test
	public void backTwiceWithinASecondExits() throws Exception {
		menu();
		// The first back only warns with a toast, and the activity stays open.
		back();
		assertEquals("Press back again to quit", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backIsIgnoredDuringTheIntroAndAPressAfterASecondWarnsAgain() throws Exception {
		launch();
		framesUntil(MenuState.class, 600);
		// A back while the intro is still playing shows no toast.
		back();
		assertEquals(0, ShadowToast.shownToastCount());
		frames(120);
		// After the intro the first back warns; the wait of over a second makes the next press
		// warn again instead of exiting, so two toasts are shown.
		back();
		Thread.sleep(1100); // the handler times presses with System.currentTimeMillis()
		back();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}
}
