/*
 * Keeps one best value, SaveData.version, in the local file "srcs" as JSON that is passed through
 * a com.a.a.a.b.b instance and then Base64-encoded. The key string lives in a Preferences entry
 * and is created on first use. init must run before updateIfNewer so that the file handle and
 * cipher exist. loadData replaces the key and rewrites the file whenever the file is missing,
 * unreadable or decodes to null, which resets the stored value to 0.
 */
package uk.eldatra.swiftrocket.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;

public class LocalGameServices {

	private static final String TAG = "LocalGameServices";
	private static com.a.a.a.b.b cipher;
	private static FileHandle saveFile;
	private static SaveData cachedData;
	
	private static class SaveData {
		public long version = 0;
	}
	
	private static com.a.a.a.b.b getOrCreateCipher(boolean forceCreation){
		Preferences prefs = Gdx.app.getPreferences("swiftRocketSharedPreferencesV1");
		String keyName = "sercretKeyAlias";
		// With forceCreation, a fresh key is stored even when one already exists; flush persists
		// it before it is read back below.
		if (!prefs.contains(keyName) || forceCreation) {
			Logger.info(TAG, "PreferencesDoNotContainKeyOrItIsCorrupted");
			String prefsKey = generateKey();
			Logger.info(TAG, "GeneratedKey: " + prefsKey);
			prefs.putString(keyName, prefsKey);
			prefs.flush();
		}
		String keyAlias = prefs.getString(keyName);
		Logger.info(TAG, "FinalKEY: " + keyAlias);
		
		com.a.a.a.b.b cipher = new com.a.a.a.b.b();
		cipher.a(Base64Coder.decodeLines(keyAlias));
		return cipher;
	}

	public static void init() {
		saveFile = Gdx.files.local("srcs");
		loadData();
	}
	
	private static void saveData(SaveData toSave) {
		Json json = new Json();
		try {
			if(saveFile == null || cipher == null ){
				Logger.info(TAG,"ERROR : Cipher: " + cipher + " LocalFile: " + saveFile);
			}
			
			String jsonString = json.toJson(toSave);
			String encryptedData = Base64Coder.encodeString(cipher.a(jsonString));
			saveFile.writeString(encryptedData, false);
		} catch (Exception e) {
			Logger.info(TAG,"saveScoreFile exception");
			e.printStackTrace();
		}
	}

	public static boolean updateIfNewer(long score) {
		if(cachedData == null){
			// Without a prior init, cachedData starts from 0, and saveData meets a null saveFile
			// and cipher; the resulting exception is caught there.
			cachedData =  new SaveData();
		}
		// Only a strictly higher score is saved: with 120 stored, 120 returns false, while 150 is
		// stored and returns true.
		if(score > cachedData.version){
			cachedData.version = score;
			saveData(cachedData);
			Logger.info(TAG, "LocalGameServicesWereUpdated: "+ score);
			return true;	
		}
		return false;
	}

	private static void loadData() {
		if (saveFile.exists()) {
			cipher = getOrCreateCipher(false);
			try {
				Json json = new Json();
				
				Logger.info(TAG,"EncodedFile: " + saveFile.readString() );
				String encodedData = Base64Coder.decodeString(saveFile.readString());
				
				String decryptedData = cipher.b(encodedData);
				
Logger.info(TAG,"DecryptedJsonString :" + decryptedData);
				cachedData = json.fromJson(SaveData.class, decryptedData);
				
				if(cachedData == null) {
					Logger.info(TAG,"FileExistButItIsNULL");
					cipher = getOrCreateCipher(true);
					cachedData = new SaveData();

					saveData(cachedData);
				}
			} catch (Exception e) {
				Logger.info(TAG, "InitLocalGameServciesException");
				e.printStackTrace();
				
				// Any read, decode or parse failure falls back to a new key and a zeroed save, the
				// same as a missing file.
				cipher = getOrCreateCipher(true);
				cachedData = new SaveData();
				saveData(cachedData);
			}
		} else {
			Logger.info(TAG, "LocalGameServicesDoNotExist");
			cipher = getOrCreateCipher(true);
			cachedData = new SaveData();
			saveData(cachedData);
		}	
	}
	
	private static String generateKey(){
		com.a.a.a.b.c keyGenerator = new com.a.a.a.b.c();
		return Base64Coder.encodeLines(keyGenerator.a());
	}
}
