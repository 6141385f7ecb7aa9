/*
 * Builds the menu logo sprite, sized and placed once in the constructor, and runs an endless yoyo
 * tween on it that advances only while update feeds its tween manager.
 */
package uk.eldatra.swiftrocket.state.menu;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Quart;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import uk.eldatra.swiftrocket.audio.AssetLoader;
import uk.eldatra.swiftrocket.screen.GameScreen;
import uk.eldatra.swiftrocket.state.State;
import uk.eldatra.swiftrocket.util.Quad;

/**
 * SwiftRocket logo shown on the menu.
 */
public class LogoView implements State {
    private float areaHeight = GameScreen.gameHeight;
    private final float areaWidth = GameScreen.gameWidth;
    private TweenManager timeline;
    private Sprite logoSprite;
    public Quad logoPosition;

    public LogoView() {
        timeline = new TweenManager();
        logoSprite = new Sprite(AssetLoader.getAtlas("menuAssets.pack").findRegion("swiftRocketLogo"));
        //Place element at center.
        float height = GameScreen.gameHeight * 0.57f,
                width = logoSprite.getRegionWidth() * height / logoSprite.getRegionHeight(),
                maxWidth = areaWidth * 0.95f;

        // Height starts at 57% of the game height, with width taken from the region's aspect; if
        // that is wider than 95% of the game width, width is clamped and height recomputed.
        // Example: a 400x200 region in an 800-high, 480-wide game gives 456 high by 912 wide,
        // which clamps to 456 wide by 228 high.
        if (width > maxWidth) {
            width = maxWidth;
            height = logoSprite.getRegionHeight() * width / logoSprite.getRegionWidth();
        }
        // The logo's centre sits at 67.5% of the game height and the logo is centred horizontally;
        // with the example above, y = 540 - 114 = 426 and x = 240 - 228 = 12.
        float y = areaHeight * 0.675f - (height / 2),
                centerX = GameScreen.gameWidth / 2,
                x = centerX - (width / 2);

        logoPosition = new Quad(0,1);
        logoSprite.setBounds(x, y, width, height);
        // With the origin at the sprite's centre, scaling and rotation pivot about the middle of
        // the logo.
        logoSprite.setOrigin((width / 2), height / 2);
    }

    public void animateIn() {
        // Starts tween type 3 on the sprite towards 1.01 and 0.99 over 0.6 s with quartic easing,
        // yoyoing back and forth without end.
        Tween.to(logoSprite, 3, 0.6F).ease(Quart.INOUT).target(1.01f, 0.99f).repeatYoyo(Tween.INFINITY, 0.0f).start(timeline);
    }

    @Override
    public void update(float delta) {
        timeline.update(delta);
    }

    @Override
    public void render(SpriteBatch spriteBatch) {
        logoSprite.draw(spriteBatch);
    }

    @Override
    public boolean canDispose() {
        // Nothing is released here.
        return true;
    }

    public Sprite getSprite() {
        return logoSprite;
    }
}
