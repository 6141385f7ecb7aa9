/*
 * Static wrapper around one libGDX AssetManager shared by the whole game. init creates the manager
 * and must run before any load or get call. Load calls only queue assets; update advances loading
 * each frame once setInitialized(true) has been called, and calls the callback when the queue is
 * done. Texture atlases and particle-effect atlases are looked up under the atlas_hdip/ folder,
 * while fonts, sounds and music use the path given. dispose releases all loaded assets and nulls
 * the manager, so init is needed again before reuse.
 */
package uk.eldatra.swiftrocket.audio;

import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import uk.eldatra.swiftrocket.util.Logger;

public class AssetLoader {
    private static final String tag = "AssetLoader";
    private static AssetManager assetManager;
    private static float screenDensity = -1;
    private static boolean initialized;
    private static Callback callback;

    public interface Callback {
        void onLoaded();
    }

    // Stores the screen density and creates the asset manager
    public static void init(float density) {
        Logger.info(tag, "ScreenDensity: " + density);
        screenDensity = density;
        assetManager = new AssetManager();
    }


    public static void loadAtlasFile(String fileName) {
        // Atlas names are relative: for example, "game.atlas" is queued as
        // "atlas_hdip/game.atlas", the same key that getAtlas builds.
        String filepath = atlasPath(fileName);

        assetManager.load(filepath, TextureAtlas.class);
    }

    public static void loadFont(String fileName, BitmapFontLoader.BitmapFontParameter params) {
        // A null parameter selects the default loader settings.
        if (params == null) {
            assetManager.load(fileName, BitmapFont.class);
        } else {
            assetManager.load(fileName, BitmapFont.class, params);
        }
    }

    public static void loadParticleEffect(String assetName, String atlasName) {
        ParticleEffectLoader.ParticleEffectParameter params = new ParticleEffectLoader.ParticleEffectParameter();
        // The effect's images come from an atlas whose path gets the same atlas_hdip/ prefix, so
        // it resolves to the same key as an atlas loaded by name.
        params.atlasFile = atlasPath(atlasName);
        assetManager.load(assetName, ParticleEffect.class, params);
    }


    public static void setCallback(Callback callback) {
        AssetLoader.callback = callback;
    }

    public static void setInitialized(boolean flag) {
        initialized = flag;
    }


    public static boolean isInitialized() {
        return initialized;
    }

    private static String atlasPath(String atlasName) {
        String bundle = "atlas_hdip/";

        return bundle + atlasName;
    }

    public static TextureAtlas getAtlas(String fileName) {
        String filepath = atlasPath(fileName);
        return assetManager.get(filepath, TextureAtlas.class);
    }

    public static void update() {
        // Until setInitialized(true) is called, queued assets are not loaded at all.
        if (!initialized) {
            return;
        }

        // update loads part of the queue and returns true once everything queued is loaded. It
        // keeps returning true after that, so the callback runs on every call once loading is
        // done, not only once.
        boolean updated = assetManager.update();
        if (updated) {
            if (callback != null) {
                callback.onLoaded();
            }
        }
    }

    public static void dispose() {
        assetManager.dispose();
        // After this, any load or get call fails until init creates a new manager.
        assetManager = null;
    }

    public static void loadSound(String fileName) {
        assetManager.load(fileName, Sound.class);
    }

    public static Sound getSound(String fileName) {
        // Get calls succeed only for assets that are fully loaded, so they belong after the
        // callback has fired.
        return assetManager.get(fileName, Sound.class);
    }

    public static BitmapFont getFont(String fileName) {
        return assetManager.get(fileName, BitmapFont.class);
    }

    public static ParticleEffect getParticleEffect(String fileName) {
        return assetManager.get(fileName, ParticleEffect.class);
    }

    public static boolean isLoaded(String fileName) {
        return assetManager.isLoaded(fileName);
    }

    public static void loadMusic(String fileName) {
        assetManager.load(fileName, Music.class);
    }

    public static Music getMusic(String fileName) {
        return assetManager.get(fileName, Music.class);
    }
}
