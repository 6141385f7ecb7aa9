package uk.eldatra.swiftrocket.buttons;

import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.g2d.n;

public class ExpandingButton extends SpriteButton {

    private boolean expanded;

    public ExpandingButton(float x, float y, float width, float height, n normal, n over) {
        super(x, y, width, height, normal, over);
    }

    @Override
    public void draw(l spriteBatch) {
        super.beginDraw(spriteBatch);

        n targetRegion;

        // An expanded button shows the pressed region, and the normal region while it is being pressed
        if (expanded && pressed) {
            targetRegion = normalRegion;
            spriteBatch.a(targetRegion, x, y, width / 2, height / 2, width, height, 1.01f, 1.01f, 0f);
        } else if (expanded && !pressed) {
            targetRegion = pressedRegion;
            spriteBatch.a(targetRegion, x, y, width / 2, height / 2, width, height, this.scaleX, this.scaleY, 0f);
        } else if (pressed && !expanded) {
            targetRegion = pressedRegion;
            spriteBatch.a(targetRegion, x, y, width / 2, height / 2, width, height, 1.01f, 1.01f, 0f);
        } else if (!expanded && !pressed) {
            targetRegion = normalRegion;
            spriteBatch.a(targetRegion, x, y, width / 2, height / 2, width, height, this.scaleX, this.scaleY, 0f);
        } else {
            super.endDraw(spriteBatch);
            return;
        }

        super.endDraw(spriteBatch);
    }

    public void setExpanded(boolean value) {
        expanded = value;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public boolean onTouchUp(int x, int y) {
        if (enabled && bounds.a(x, y) && pressed) {
            System.out.println("Expanded: " + expanded + " isPressed: " + pressed);
            pressed = false;
            return true;
        }

        pressed = false;
        return false;
    }
}
