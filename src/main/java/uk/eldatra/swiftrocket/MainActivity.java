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

	private PlayGamesService iapManager;
    private AnalyticsTracker analyticsTracker;
    private InterstitialAdController adManager;
    private AndroidPlatform socialManager;
    private GameScreen gameController;
	private static final String TAG = "MainActivity";
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{ 
		super.onActivityResult(requestCode, resultCode, data);
		iapManager.onActivityResult(requestCode, resultCode, data);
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
		
		iapManager = new PlayGamesService(this);
		iapManager.initSignInClient();
		
		analyticsTracker = new AnalyticsTracker(this);
		analyticsTracker.startSession();
		
		adManager = new InterstitialAdController(this, analyticsTracker);
		adManager.loadAd();

		socialManager = new AndroidPlatform(this);
		
		gameController = new GameScreen(iapManager, socialManager, adManager, analyticsTracker);
		
		initialize(gameController, cfg);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		iapManager.signIn();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();	
        HashMap<String, String> eventParameters = new HashMap<>();
        analyticsTracker.logEvent("APP_MINIMISED", eventParameters);
	}
}
