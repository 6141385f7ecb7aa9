package uk.eldatra.swiftrocket.util;

import com.badlogic.gdx.l;

public class LocalGameServices {

	private static final String TAG = "f";
	private static com.a.a.a.b.b cipher;
	private static com.badlogic.gdx.c.a_2 saveFile;
	private static SaveData cachedData;
	
	private static class SaveData {
		public long version = 0;
	}
	
	private static com.a.a.a.b.b getOrCreateCipher(boolean forceCreation){
		l prefs = com.badlogic.gdx.f.a.a("swiftRocketSharedPreferencesV1");
		String keyName = "sercretKeyAlias";
		if (!prefs.c(keyName) || forceCreation) {
			Logger.info(TAG, "PreferencesDoNotContainKeyOrItIsCorrupted");
			String prefsKey = generateKey();
			Logger.info(TAG, "GeneratedKey: " + prefsKey);
			prefs.a(keyName, prefsKey);
			prefs.a();
		}
		String keyAlias = prefs.b(keyName);
		Logger.info(TAG, "FinalKEY: " + keyAlias);
		
		com.a.a.a.b.b cipher = new com.a.a.a.b.b();
		cipher.a(com.badlogic.gdx.utils.c.c(keyAlias));
		return cipher;
	}

	public static void init() {
		saveFile = com.badlogic.gdx.f.e.c("srcs");
		loadData();
	}
	
	private static void saveData(SaveData toSave) {
		com.badlogic.gdx.utils.l json = new com.badlogic.gdx.utils.l();
		try {
			if(saveFile == null || cipher == null ){
				Logger.info(TAG,"ERROR : Cipher: " + cipher + " LocalFile: " + saveFile);
			}
			
			String jsonString = json.a(toSave);
			String encryptedData = com.badlogic.gdx.utils.c.a(cipher.a(jsonString));
			saveFile.a(encryptedData, false);
		} catch (Exception e) {
			Logger.info(TAG,"saveScoreFile exception");
			e.printStackTrace();
		}
	}

	public static boolean updateIfNewer(long Version) {
		if(cachedData == null){
			cachedData =  new SaveData();
		}
		if(Version > cachedData.version){
			cachedData.version = Version;
			saveData(cachedData);
			Logger.info(TAG, "LocalGameServicesWereUpdated: "+ Version);
			return true;	
		}
		return false;
	}

	private static void loadData() {
		if (saveFile.d()) {
			cipher = getOrCreateCipher(false);
			try {
				com.badlogic.gdx.utils.l json = new com.badlogic.gdx.utils.l();
				
				Logger.info(TAG,"EncodedFile: " + saveFile.n() );
				String encodedData = com.badlogic.gdx.utils.c.b(saveFile.n());
				
				String decryptedData = cipher.b(encodedData);
				
Logger.info(TAG,"DecryptedJsonString :" + decryptedData);
				cachedData = json.b(SaveData.class, decryptedData);
				
				if(cachedData == null) {
					Logger.info(TAG,"FileExistButItIsNULL");
					cipher = getOrCreateCipher(true);
					cachedData = new SaveData();

					saveData(cachedData);
				}
			} catch (Exception e) {
				Logger.info(TAG, "InitLocalGameServciesException");
				e.printStackTrace();
				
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
		com.a.a.a.b.c x = new com.a.a.a.b.c();
		return com.badlogic.gdx.utils.c.a(x.a());
	}
}
