/*
 * Android entry point that builds the game's platform services and hands them to the libGDX game.
 * onCreate sets up the backend with no accelerometer or compass and the screen kept awake, starts
 * the ads SDK, then creates the Play Games, analytics, interstitial-ad and platform objects and
 * passes them into GameScreen before initialize starts the game. Activity results go to the Play
 * Games service, each resume tries a sign-in, and each stop logs an APP_MINIMISED event.
 */
package uk.eldatra.swiftrocket;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;

import uk.eldatra.swiftrocket.analytics.AnalyticsTracker;
import uk.eldatra.swiftrocket.screen.GameScreen;
import uk.eldatra.swiftrocket.platform.ads.InterstitialAdController;
import uk.eldatra.swiftrocket.platform.games.PlayGamesService;
import uk.eldatra.swiftrocket.platform.AndroidPlatform;

public class MainActivity extends PatchedAndroidApplication {

	private PlayGamesService playGamesService;
    private AnalyticsTracker analyticsTracker;
    private InterstitialAdController adManager;
    private AndroidPlatform platform;
    private GameScreen gameScreen;
	private static final String TAG = "MainActivity";
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{ 
		super.onActivityResult(requestCode, resultCode, data);
		// Called after super so the Play Games service can handle results of intents it started,
		// such as a sign-in flow; it relies on onCreate having set playGamesService.
		playGamesService.onActivityResult(requestCode, resultCode, data);
	}
	
	// Initialize the GDX application 
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		
		cfg.useAccelerometer = false;
		cfg.useCompass = false;
		
		cfg.useWakelock = true;
		
		MobileAds.a(this, getString(R.string.admob_app_id));
		
		playGamesService = new PlayGamesService(this);
		playGamesService.initSignInClient();
		
		analyticsTracker = new AnalyticsTracker(this);
		// The session is started before the ad controller is built, because the controller
		// receives this tracker.
		analyticsTracker.startSession();
		
		adManager = new InterstitialAdController(this, analyticsTracker);
		adManager.createInterstitial();

		platform = new AndroidPlatform(this);
		
		gameScreen = new GameScreen(playGamesService, platform, adManager, analyticsTracker);
		
		// Must come last: GameScreen needs every service built above, and initialize starts the
		// libGDX game with that screen.
		initialize(gameScreen, cfg);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one right after onCreate, so sign-in is tried
		// again each time the activity returns to the foreground.
		playGamesService.signIn();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();	
        HashMap<String, String> eventParameters = new HashMap<>();
        // An empty map makes the tracker log the event without parameters.
        analyticsTracker.logEvent("APP_MINIMISED", eventParameters);
	}
}
