package uk.eldatra.swiftrocket.state;

import com.badlogic.gdx.f;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.m;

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

    private static final String TAG = "c";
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
        AssetLoader.unloadAtlas("splash.pack");
        this.loading = true;
        AssetLoader.setCallback(new AssetLoader.Callback() {

            @Override
            public void onLoaded() {
                AssetLoader.setInitialized(true);
                splashLoaded = true;
                loadAssets();
            }
        });
    }

    private void loadAssets() {

        AssetLoader.unloadSound("audio/rocketBlast.wav");
        AssetLoader.unloadSound("audio/starCollectionSound.wav");
        AssetLoader.unloadSound("audio/buttonClick.wav");
        AssetLoader.unloadMusic("audio/jetFlightMusic.wav");
        AssetLoader.unloadSound("audio/wind.wav");
        AssetLoader.unloadSound("audio/medal.wav");
        AssetLoader.unloadSound("audio/starPop.wav");
        AssetLoader.unloadSound("audio/shieldCollectionSound.wav");
        AssetLoader.unloadSound("audio/enableShield.wav");
        AssetLoader.unloadAtlas("menuAssets.pack");
        AssetLoader.unloadAtlas("background.pack");
        AssetLoader.unloadAtlas("playAssets.atlas");
        AssetLoader.unloadAtlas("animExpl.pack");
        AssetLoader.unloadAtlas("hudAssets.pack");
        AssetLoader.loadAtlas("particles/jet.p", "playAssets.atlas");
        AssetLoader.loadAtlas("particles/starEffect.p", "playAssets.atlas");
        AssetLoader.loadAtlas("particles/scoreEffect.p", "playAssets.atlas");
        AssetLoader.loadAtlas("particles/shieldCollectionEffect.p", "playAssets.atlas");
        AssetLoader.loadAtlas("particles/shieldP.p", "playAssets.atlas");
        com.badlogic.gdx.a.a.c.a_2 parameters = new com.badlogic.gdx.a.a.c.a_2();
        parameters.c = true;
        parameters.e = m.a_2.Linear;
        parameters.d = m.a_2.MipMapLinearNearest;
        parameters.g = null;
        AssetLoader.loadTexture("fonts/font.fnt", parameters);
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
        AssetLoader.update();
        if (splashScreen != null && splashLoaded) {
            splashScreen.update(f.b.f());
        }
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
    public void render(l spriteBatch) {
        // 16384 = GL_COLOR_BUFFER_BIT
        f.g.glClear(16384);
        f.g.glClearColor(0, 0, 0, 1);
        if (splashScreen != null && splashLoaded) {
            splashScreen.draw(spriteBatch);
        }
    }

    @Override
    public boolean canDispose() {
        if (splashScreen != null) {
            splashScreen.isFinished();
        }
        return true;
    }
}
