package uk.eldatra.swiftrocket.buttons;

import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.g2d.n;

public class ToggleButton extends SpriteButton {

    private boolean toggled;
    private n toggledRegion;

    public ToggleButton(float x, float y, float width, float height, n normal, n over, n toggled) {
        super(x, y, width, height, normal, over);
        this.toggledRegion = toggled;
    }

    @Override
    public void draw(l spriteBatch) {
        super.beginDraw(spriteBatch);

        n targetRegion;

        if (pressed && !toggled) {
            targetRegion = pressedRegion; // Button is pressed but untoggled, draw pressed button
            spriteBatch.a(targetRegion, x, y, width / 2, height / 2, width, height, 1.01f, 1.01f, 0f);
        } else if (toggled && pressed) {
            targetRegion = toggledRegion; // Button is toggled and pressed, draw the toggled image enlarged
            spriteBatch.a(targetRegion, x, y, width / 2, height / 2, width, height, 1.01f, 1.01f, 0f);
        } else if (toggled && !pressed) {
            targetRegion = toggledRegion; // Button is toggled and released, display the button as toggled
            spriteBatch.a(targetRegion, x, y, width / 2, height / 2, width, height, this.scaleX, this.scaleY, 0f);
        } else if (!toggled && !pressed) {
            targetRegion = normalRegion; // Button is not pressed and not toggled, draw the untoggled image
            spriteBatch.a(targetRegion, x, y, width / 2, height / 2, width, height, this.scaleX, this.scaleY, 0f);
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
        if (enabled && bounds.a(x, y) && pressed) {
            pressed = false;
            return true;
        }

        pressed = false;
        return false;
    }
}
