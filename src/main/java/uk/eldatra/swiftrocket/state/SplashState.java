/*
 * Runs the loading phase. The constructor queues the splash atlas, and that load's callback builds
 * the splash panel, queues every sound, music track, atlas, particle effect and font, and swaps in
 * a second callback that marks loading finished. Each update ticks the loader and animates the
 * splash. Once the assets are loaded, the state records itself as the manager's context, disposes
 * and pops itself, and pushes a MenuState, which reads that context to choose its opening
 * transition.
 */
package uk.eldatra.swiftrocket.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.Texture;

import uk.eldatra.swiftrocket.audio.AssetLoader;
import uk.eldatra.swiftrocket.audio.SoundManager;
import uk.eldatra.swiftrocket.menu.PanelRenderer;
import uk.eldatra.swiftrocket.state.menu.MenuState;
import uk.eldatra.swiftrocket.util.Logger;

/**
 * The SplashState is the first game state. During its lifetime it queues the game's assets and
 * sounds, and once they are ready it switches to the menu state.
 */
public class SplashState extends BaseState {

    private static final String TAG = "SplashState";
    /**
     * Holds the same manager as the inherited field; update uses this copy for the hand-over.
     */
    private StateManager stateManager;
    private boolean loading;
    private boolean splashLoaded;
    private boolean assetsLoaded;
    private PanelRenderer splashScreen;

    public SplashState(StateManager stateManager) {
        super(stateManager);
        this.loading = false;
        this.splashLoaded = false;
        this.assetsLoaded = false;
        this.stateManager = stateManager;
        // The splash pack comes first; the remaining assets are queued once it is ready.
        AssetLoader.setInitialized(true);
        AssetLoader.loadAtlasFile("splash.pack");
        this.loading = true;
        // Fires once the splash pack is ready, so the splash panel is created only after its atlas
        // has loaded; loadAssets then replaces this callback.
        AssetLoader.setCallback(new AssetLoader.Callback() {

            @Override
            public void onLoaded() {
                AssetLoader.setInitialized(true);
                splashScreen = new PanelRenderer();
                splashLoaded = true;
                loadAssets();
            }
        });
    }

    /**
     * Queues the rest of the assets, then replaces the splash callback, so the next onLoaded
     * stands for this whole batch.
     */
    private void loadAssets() {

        AssetLoader.loadSound("audio/rocketBlast.wav");
        AssetLoader.loadSound("audio/starCollectionSound.wav");
        AssetLoader.loadSound("audio/buttonClick.wav");
        AssetLoader.loadMusic("audio/jetFlightMusic.wav");
        AssetLoader.loadSound("audio/wind.wav");
        AssetLoader.loadSound("audio/medal.wav");
        AssetLoader.loadSound("audio/starPop.wav");
        AssetLoader.loadSound("audio/shieldCollectionSound.wav");
        AssetLoader.loadSound("audio/enableShield.wav");
        AssetLoader.loadAtlasFile("menuAssets.pack");
        AssetLoader.loadAtlasFile("background.pack");
        AssetLoader.loadAtlasFile("playAssets.atlas");
        AssetLoader.loadAtlasFile("animExpl.pack");
        AssetLoader.loadAtlasFile("hudAssets.pack");
        // These particle effects name playAssets.atlas as their image source, which is queued just
        // above them.
        AssetLoader.loadParticleEffect("particles/jet.p", "playAssets.atlas");
        AssetLoader.loadParticleEffect("particles/starEffect.p", "playAssets.atlas");
        AssetLoader.loadParticleEffect("particles/scoreEffect.p", "playAssets.atlas");
        AssetLoader.loadParticleEffect("particles/shieldCollectionEffect.p", "playAssets.atlas");
        AssetLoader.loadParticleEffect("particles/shieldP.p", "playAssets.atlas");
        BitmapFontLoader.BitmapFontParameter parameters = new BitmapFontLoader.BitmapFontParameter();
        // Mipmaps are generated because the minifying filter set below samples mipmap levels; the
        // font is not looked up in an atlas.
        parameters.genMipMaps = true;
        parameters.magFilter = Texture.TextureFilter.Linear;
        parameters.minFilter = Texture.TextureFilter.MipMapLinearNearest;
        parameters.atlasName = null;
        AssetLoader.loadFont("fonts/font.fnt", parameters);
        // Runs when the full batch is loaded: it raises the flag that update polls, then detaches
        // itself and resets the loader's initialised flag.
        AssetLoader.setCallback(new AssetLoader.Callback() {

            @Override
            public void onLoaded() {
                assetsLoaded = true;
                AssetLoader.setCallback(null);
                AssetLoader.setInitialized(false);
            }
        });
    }

    @Override
    public void update(float delta) {
        // Ticks the loader every frame; the splash panel is updated only after the first callback
        // has created it.
        AssetLoader.update();
        if (splashScreen != null && splashLoaded) {
            splashScreen.update(Gdx.graphics.getDeltaTime());
        }
        // Order matters here: the context is set to this state before MenuState is built, because
        // its constructor reads the context to pick the splash transition, and disposeTop and pop
        // run while this state is still on top.
        if (assetsLoaded && loading) {
            SoundManager.getInstance().loadSounds();
            stateManager.setContext(this);
            stateManager.disposeTop();
            stateManager.pop();
            stateManager.push(new MenuState(stateManager));
            Logger.info(TAG, "New State: " + stateManager.peek());
        }
    }

    @Override
    public void render(SpriteBatch spriteBatch) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0, 0, 0, 1);
        if (splashScreen != null && splashLoaded) {
            splashScreen.draw(spriteBatch);
        }
    }

    @Override
    public boolean canDispose() {
        // Forwards the dispose request to the splash panel, ignores its answer and always reports
        // true.
        if (splashScreen != null) {
            splashScreen.canDispose();
        }
        return true;
    }
}
