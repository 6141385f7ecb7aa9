/*
 * Singleton that plays the game's sound effects and sets the background music volume from a
 * sound-enabled setting stored in libGDX preferences. The instance is built the first time the
 * class is used, so Gdx.app must exist by then. loadSounds must run after AssetLoader has finished
 * loading the audio files. Effects are chosen by an integer id and skipped entirely when sound is
 * off, while the outer class only sets the music volume to 0 or 1. JetFlightSound wraps the same
 * looping music asset with play, pause and stop controls.
 */
package uk.eldatra.swiftrocket.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class SoundManager {

    /**
     * Eager static setup runs the constructor, which reads preferences, the first time the class
     * is touched.
     */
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
        Preferences prefs = Gdx.app.getPreferences("swiftRocketSharedPreferencesV2");
        // On first launch the key is missing, so sound defaults to on and that value is written
        // out at once.
        if (!prefs.contains("soundSettingsKey")) {
            prefs.putBoolean("soundSettingsKey", true);
            prefs.flush();
        }
        this.soundEnabled = prefs.getBoolean("soundSettingsKey");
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
        // Music volume follows the stored setting: 0 when off, 1 when on.
        if (!soundEnabled) {
            music = AssetLoader.getMusic("audio/jetFlightMusic.wav");
            volume = 0.0f;
        } else {
            music = AssetLoader.getMusic("audio/jetFlightMusic.wav");
            volume = 1f;
        }
        music.setVolume(volume);
    }

    public void playSound(int sound) {
        // With sound off, every id returns here, so nothing plays.
        if (!soundEnabled) {
            return;
        }
        // Ids: 0 star collection, 1 button click, 2 rocket blast, 3 wind, 4 star pop, 5 medal, 6
        // shield collection, 7 enable shield; any other value plays nothing.
        switch (sound) {
            case 0:
                // play returns an id for this playback, which setVolume uses to lower only that
                // instance to 40%.
                starCollectionSound.setVolume(starCollectionSound.play(), 0.4f);
                break;
            case 1:
                buttonClickSound.play();
                break;
            case 2:
                rocketBlastSound.setVolume(rocketBlastSound.play(), 1f);
                break;
            case 3:
                windSound.play();
                break;
            case 4:
                starPopSound.play();
                break;
            case 5:
                medalSound.play();
                break;
            case 6:
                shieldCollectionSound.play();
                break;
            case 7:
                enableShieldSound.play();
                break;
            default:
                break;
        }
    }

    public void setSoundEnabled(boolean value) {
        Preferences prefs = Gdx.app.getPreferences("swiftRocketSharedPreferencesV2");
        prefs.putBoolean("soundSettingsKey", value);
        prefs.flush();
        // The flag is read back after flush, so soundEnabled matches what was stored.
        this.soundEnabled = prefs.getBoolean("soundSettingsKey");
        Music music;
        float volume;
        if (!value) {
            music = AssetLoader.getMusic("audio/jetFlightMusic.wav");
            volume = 0.0f;
        } else {
            music = AssetLoader.getMusic("audio/jetFlightMusic.wav");
            volume = 1f;
        }
        // This applies at once to the shared music asset, so a track that is already playing is
        // muted or restored immediately.
        music.setVolume(volume);
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    /**
     * Controls the looping jet-flight track. It holds the same Music instance whose volume the
     * outer class sets, so muting there also silences it.
     */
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
            // The music must already be loaded, because the asset manager's get throws otherwise.
            this.music = AssetLoader.getMusic("audio/jetFlightMusic.wav");
            music.setLooping(true);
        }

        /**
         * Stops playback and clears the flags and fade time; a later resume starts the track again
         * from the beginning.
         */
        public void reset() {
            this.music.stop();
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
            this.music.play();
        }

        /**
         * pause keeps the current position, so resume continues from where it stopped.
         */
        public void pause() {
            this.music.pause();
        }

        public void stop() {
            this.music.stop();
        }
    }
}
