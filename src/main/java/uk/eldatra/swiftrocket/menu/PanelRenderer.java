/*
 * Draws three full-screen layers from the splash atlas, back to front, through its own
 * orthographic camera sized to the game area. draw calls begin and end on the batch itself, so the
 * caller must not already have the batch begun. The tween manager is advanced by update and
 * cleared by canDispose.
 */
package uk.eldatra.swiftrocket.menu;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.OrthographicCamera;

import uk.eldatra.swiftrocket.audio.AssetLoader;
import uk.eldatra.swiftrocket.screen.GameScreen;

public class PanelRenderer {

    private static final String TAG = "PanelRenderer";
    Sprite background, middle, foreground;
    OrthographicCamera camera;
    private TweenManager tweens;

    public PanelRenderer() {
        background = AssetLoader.getAtlas("splash.pack").createSprite("background");
        middle = AssetLoader.getAtlas("splash.pack").createSprite("middle");
        foreground = AssetLoader.getAtlas("splash.pack").createSprite("foreground");
        background.setSize(GameScreen.gameWidth, GameScreen.gameHeight);
        middle.setSize(GameScreen.gameWidth, GameScreen.gameHeight);
        foreground.setSize(GameScreen.gameWidth, GameScreen.gameHeight);
        camera = new OrthographicCamera();
        // y-up projection with the origin at the bottom left, covering gameWidth by gameHeight,
        // the same size given to each layer, so every layer fills the view.
        camera.setToOrtho(false, GameScreen.gameWidth, GameScreen.gameHeight);
        tweens = new TweenManager();
    }

    public void update(float dt) {
        tweens.update(dt);
    }

    public void draw(SpriteBatch window) {
        window.setProjectionMatrix(camera.combined);
        window.begin();

        // Order matters: each draw paints over the one before, so the foreground ends up on top.
        background.draw(window);
        middle.draw(window);
        foreground.draw(window);


        window.end();
    }

    /**
     * Clears every tween, then reports ready for disposal in all cases.
     */
    public boolean canDispose() {
        tweens.killAll();
        return true;
    }
}
