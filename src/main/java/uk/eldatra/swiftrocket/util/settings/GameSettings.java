/*
 * Persists two counters in a libGDX Preferences store: the number of games started and an
 * ads-shown count. Both getters return 0 when the key is missing or the read throws, and every
 * write flushes immediately.
 */
package uk.eldatra.swiftrocket.util.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GameSettings {
	
	private final String prefsName = "gameSettingsStorageSwiftRocket";
	
	private final Preferences preferences;
	
	private final String gameStartedKey = "GAME_STARTED_COUNT";
	private final String adsShownKey = "ADS_SHOWN_AT_GAME_STARTED_COUNT";
	
	public GameSettings() {
		super();
		preferences = Gdx.app.getPreferences(prefsName);
	}
	
	public int getGameStartedCount() {
		int defaultValue = 0;
		try {
			return preferences.getInteger(gameStartedKey, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
			return defaultValue;
		}
	}
	
	/**
	 * Read-modify-write: adding 1 to a stored 4 stores 5, and a negative value lowers the count.
	 */
	public void incrementGameStartedCount(int value) {
		int gameStarted = getGameStartedCount();
		gameStarted += value;
		preferences.putInteger(gameStartedKey, gameStarted);
		preferences.flush();
		
		
	}
	
	public int getAdsShownCount() {
		int defaultValue = 0;
		try {
			return preferences.getInteger(adsShownKey, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
			return defaultValue;
		}
	}
	
	public void setAdsShownCount(int value) {
		preferences.putInteger(adsShownKey, value);
		preferences.flush();
		
		
	}

}
