/*
 * Builds a single privacy-policy button, sized and placed once from the game dimensions.
 */
package uk.eldatra.swiftrocket.state.menu;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import uk.eldatra.swiftrocket.audio.AssetLoader;
import uk.eldatra.swiftrocket.buttons.SpriteButton;
import uk.eldatra.swiftrocket.screen.GameScreen;
import uk.eldatra.swiftrocket.util.Quad;

public class PrivacyPolicyView {
    public final SpriteButton policyButton;
    public Quad policyPosition;
    private final float screenWidth = GameScreen.gameWidth,
            screenHeight = GameScreen.gameHeight;

    public PrivacyPolicyView() {
        TextureAtlas.AtlasRegion style = AssetLoader.getAtlas("menuAssets.pack").findRegion("privacyPolicy");
        // Width is 22% of the screen width, with height from the region's aspect. The button is
        // centred horizontally with its vertical middle at 3% of the screen height, so part of it
        // lies below y = 0 whenever its height exceeds 6% of the screen.
        float width = screenWidth * 0.22f,
                height = width * style.getRegionHeight() / style.getRegionWidth(),
                x = screenWidth / 2 - (width / 2),
                y = screenHeight * 0.03f - (height / 2);
        // The same region is passed as both of the button's images.
        policyButton = new SpriteButton(x, y, width, height, style, style);
        policyPosition = new Quad();
        policyPosition.setSize(0, 1);
    }

    public void render(SpriteBatch spriteBatch) {
        policyButton.draw(spriteBatch);
    }

    public void setEnabled(boolean enabled) {
        policyButton.setEnabled(enabled);
    }
}
