package uk.eldatra.swiftrocket.util.settings;

import com.badlogic.gdx.f;
import com.badlogic.gdx.l;

public class GameSettings {
	
	private final String prefsName = "gameSettingsStorageSwiftRocket";
	
	private final l preferences;
	
	private final String gameStartedKey = "GAME_STARTED_COUNT";
	private final String adsShownKey = "ADS_SHOWN_AT_GAME_STARTED_COUNT";
	
	public GameSettings() {
		super();
		preferences = f.a.a(prefsName);
	}
	
	public int getGameStartedCount() {
		int defaultValue = 0;
		try {
			return preferences.b(gameStartedKey, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
			return defaultValue;
		}
	}
	
	public void incrementGameStartedCount(int value) {
		int gameStarted = getGameStartedCount();
		gameStarted += value;
		preferences.a(gameStartedKey, gameStarted);
		preferences.a();
		
		
	}
	
	public int getAdsShownCount() {
		int defaultValue = 0;
		try {
			return preferences.b(adsShownKey, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
			return defaultValue;
		}
	}
	
	public void setAdsShownCount(int value) {
		preferences.a(adsShownKey, value);
		preferences.a();
		
		
	}

}
