package uk.eldatra.swiftrocket.state.menu;

import a.a.a.e;
import a.a.h;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.l;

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
    private h timeline;
    private k logoSprite;
    public Quad logoPosition;

    public LogoView() {
        timeline = new h();
        logoSprite = new k(AssetLoader.getAtlas("menuAssets.pack").a("swiftRocketLogo"));
        //Place element at center.
        float height = GameScreen.gameHeight * 0.57f,
                width = logoSprite.q() * height / logoSprite.r(),
                maxWidth = areaWidth * 0.95f;

        if (width > maxWidth) {
            width = maxWidth;
            height = logoSprite.r() * width / logoSprite.q();
        }
        float y = areaHeight * 0.675f - (height / 2),
                centerX = GameScreen.gameWidth / 2,
                x = centerX - (width / 2);

        logoPosition = new Quad(0,1);
        logoSprite.a(x, y, width, height);
        logoSprite.d((width / 2), height / 2);
    }

    public void animateIn() {
        a.a.d.a(logoSprite, 3, 0.6F).a(e.c).a(1.01f, 0.99f).a(-1, 0.0f).a(timeline);
    }

    @Override
    public void update(float delta) {
        timeline.a(delta);
    }

    @Override
    public void render(l spriteBatch) {
        logoSprite.a(spriteBatch);
    }

    @Override
    public boolean canDispose() {
        return true;
    }

    public k getSprite() {
        return logoSprite;
    }
}
