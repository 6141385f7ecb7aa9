package uk.eldatra.swiftrocket.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class SoundManager {

    private static SoundManager instance = new SoundManager();
    private Sound starCollectionSound;
    private Sound buttonClickSound;
    private Sound rocketBlastSound;
    private Sound windSound;
    private Sound medalSound;
    private Sound starPopSound;
    private Sound shieldCollectionSound;
    private Sound enableShieldSound;
    private boolean soundEnabled = false;

    private SoundManager() {
        Preferences prefs = Gdx.a.getPreferences("swiftRocketSharedPreferencesV2");
        if (!prefs.c("soundSettingsKey")) {
            prefs.a("soundSettingsKey", true);
            prefs.a();
        }
        this.soundEnabled = prefs.a("soundSettingsKey");
    }

    public static SoundManager getInstance() {
        return instance;
    }

    // Fetches the loaded sounds and sets the music volume from the sound setting
    public void loadSounds() {
        this.starCollectionSound = AssetLoader.getSound("audio/starCollectionSound.wav");
        this.buttonClickSound = AssetLoader.getSound("audio/buttonClick.wav");
        this.rocketBlastSound = AssetLoader.getSound("audio/rocketBlast.wav");
        this.windSound = AssetLoader.getSound("audio/wind.wav");
        this.medalSound = AssetLoader.getSound("audio/medal.wav");
        this.starPopSound = AssetLoader.getSound("audio/starPop.wav");
        this.shieldCollectionSound = AssetLoader.getSound("audio/shieldCollectionSound.wav");
        this.enableShieldSound = AssetLoader.getSound("audio/enableShield.wav");
        Music music;
        float volume;
        if (!soundEnabled) {
            music = AssetLoader.getMusic("audio/jetFlightMusic.wav");
            volume = 0.0f;
        } else {
            music = AssetLoader.getMusic("audio/jetFlightMusic.wav");
            volume = 1f;
        }
        music.a(volume);
    }

    public void playSound(int sound) {
        if (!soundEnabled) {
            return;
        }
        switch (sound) {
            case 0:
                starCollectionSound.a(starCollectionSound.a(), 0.4f);
                break;
            case 1:
                buttonClickSound.a();
                break;
            case 2:
                rocketBlastSound.a(rocketBlastSound.a(), 1f);
                break;
            case 3:
                windSound.a();
                break;
            case 4:
                starPopSound.a();
                break;
            case 5:
                medalSound.a();
                break;
            case 6:
                shieldCollectionSound.a();
                break;
            case 7:
                enableShieldSound.a();
                break;
            default:
                break;
        }
    }

    public void setSoundEnabled(boolean value) {
        Preferences prefs = Gdx.a.getPreferences("swiftRocketSharedPreferencesV2");
        prefs.a("soundSettingsKey", value);
        prefs.a();
        this.soundEnabled = prefs.a("soundSettingsKey");
        Music music;
        float volume;
        if (!value) {
            music = AssetLoader.getMusic("audio/jetFlightMusic.wav");
            volume = 0.0f;
        } else {
            music = AssetLoader.getMusic("audio/jetFlightMusic.wav");
            volume = 1f;
        }
        music.a(volume);
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public static class JetFlightSound {
        private final float baseVolume;
        private boolean playing;
        private boolean stopped;
        private float fadeTime;
        private Music music;

        public JetFlightSound() {
            this.playing = false;
            this.stopped = false;
            this.baseVolume = 0.1f;
            this.fadeTime = 0.0f;
            this.music = AssetLoader.getMusic("audio/jetFlightMusic.wav");
            music.setLooping(true);
        }

        public void reset() {
            this.music.a();
            this.stopped = true;
            this.playing = false;
            this.fadeTime = 0.0f;
        }

        public void update(float delta) {
        }

        public void onStart() {
        }

        public void onEnd() {
        }

        public void resume() {
            this.music.d();
        }

        public void pause() {
            this.music.b();
        }

        public void stop() {
            this.music.a();
        }
    }
}
