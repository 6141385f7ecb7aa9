package uk.eldatra.swiftrocket.audio;

import com.badlogic.gdx.a.a.c;
import com.badlogic.gdx.a.a.i;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.m;

import uk.eldatra.swiftrocket.util.Logger;

public class AssetLoader {
    private static final String tag = "b";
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
        String filepath = atlasPath(fileName);

        assetManager.b(filepath, m.class);
    }

    public static void loadTexture(String fileName, c.a_2 params) {
        if (params == null) {
            assetManager.b(fileName, com.badlogic.gdx.graphics.g2d.c.class);
        } else {
            assetManager.a(fileName, com.badlogic.gdx.graphics.g2d.c.class, params);
        }
    }

    public static void loadAtlas(String assetName, String atlasName) {
        i.a_2 params = new i.a_2();
        params.b = atlasPath(atlasName);
        assetManager.a(assetName, com.badlogic.gdx.graphics.g2d.g.class, params);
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

    public static m getAtlas(String fileName) {
        String filepath = atlasPath(fileName);
        return assetManager.a(filepath, m.class);
    }

    public static void update() {
        if (!initialized) {
            return;
        }

        boolean updated = assetManager.a();
        if (updated) {
            if (callback != null) {
                callback.onLoaded();
            }
        }
    }

    public static void dispose() {
        assetManager.c();
        assetManager = null;
    }

    public static void loadSound(String fileName) {
        assetManager.b(fileName, Sound.class);
    }

    public static Sound getSound(String fileName) {
        return assetManager.a(fileName, Sound.class);
    }

    public static com.badlogic.gdx.graphics.g2d.c getRegion(String fileName) {
        return assetManager.a(fileName, com.badlogic.gdx.graphics.g2d.c.class);
    }

    public static com.badlogic.gdx.graphics.g2d.g getAnimation(String fileName) {
        return assetManager.a(fileName, com.badlogic.gdx.graphics.g2d.g.class);
    }

    public static boolean isLoaded(String fileName) {
        return assetManager.c(fileName);
    }

    public static void loadMusic(String fileName) {
        assetManager.b(fileName, Music.class);
    }

    public static Music getMusic(String fileName) {
        return assetManager.a(fileName, Music.class);
    }
}
