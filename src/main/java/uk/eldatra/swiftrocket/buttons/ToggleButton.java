/*
 * Sprite button with a third image for a toggled state. While pressed, it draws the pressed image
 * if untoggled or the toggled image if toggled, both slightly enlarged; at rest it shows the
 * toggled or normal image at the set scale. Touches never change toggled; only setToggled does.
 * Touch up just reports a click inside the bounds after a press and clears pressed.
 */
package uk.eldatra.swiftrocket.buttons;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ToggleButton extends SpriteButton {

    private boolean toggled;
    private TextureRegion toggledRegion;

    public ToggleButton(float x, float y, float width, float height, TextureRegion normal, TextureRegion over, TextureRegion toggled) {
        super(x, y, width, height, normal, over);
        // normal and over become SpriteButton's normal and pressed regions.
        this.toggledRegion = toggled;
    }

    @Override
    public void draw(SpriteBatch spriteBatch) {
        super.beginDraw(spriteBatch);

        TextureRegion targetRegion;

        if (pressed && !toggled) {
            targetRegion = pressedRegion; // Button is pressed but untoggled, draw pressed button
            spriteBatch.draw(targetRegion, x, y, width / 2, height / 2, width, height, 1.01f, 1.01f, 0f);
        } else if (toggled && pressed) {
            targetRegion = toggledRegion; // Button is toggled and pressed, draw the toggled image enlarged
            spriteBatch.draw(targetRegion, x, y, width / 2, height / 2, width, height, 1.01f, 1.01f, 0f);
        } else if (toggled && !pressed) {
            targetRegion = toggledRegion; // Button is toggled and released, display the button as toggled
            spriteBatch.draw(targetRegion, x, y, width / 2, height / 2, width, height, this.scaleX, this.scaleY, 0f);
        } else if (!toggled && !pressed) {
            targetRegion = normalRegion; // Button is not pressed and not toggled, draw the untoggled image
            spriteBatch.draw(targetRegion, x, y, width / 2, height / 2, width, height, this.scaleX, this.scaleY, 0f);
        } else {
            super.endDraw(spriteBatch);
            return;
        }

        super.endDraw(spriteBatch);
    }

    public void setToggled(boolean toggled) {
        this.toggled = toggled;
    }

    public boolean isToggled() {
        return toggled;
    }

    @Override
    public boolean onTouchUp(int x, int y) {
        // The enabled check is part of this condition, so a disabled button still clears pressed
        // on release, which SpriteButton alone does not. For example: pressed inside, then
        // disabled, then released returns false and leaves pressed false.
        if (enabled && bounds.contains(x, y) && pressed) {
            pressed = false;
            return true;
        }

        pressed = false;
        return false;
    }
}
