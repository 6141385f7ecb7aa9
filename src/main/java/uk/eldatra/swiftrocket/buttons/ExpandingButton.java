/*
 * Sprite button with an expanded state that swaps which image is shown. When expanded, it draws
 * the pressed region at rest and the normal region while touched, the reverse of an unexpanded
 * button. Touch down comes from SpriteButton. Touch up reports a click only for a release inside
 * the bounds after a press, and clears the pressed flag either way. Touches never change expanded;
 * only setExpanded does.
 */
package uk.eldatra.swiftrocket.buttons;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ExpandingButton extends SpriteButton {

    private boolean expanded;

    public ExpandingButton(float x, float y, float width, float height, TextureRegion normal, TextureRegion over) {
        super(x, y, width, height, normal, over);
    }

    @Override
    public void draw(SpriteBatch spriteBatch) {
        super.beginDraw(spriteBatch);

        TextureRegion targetRegion;

        // An expanded button shows the pressed region, and the normal region while it is being pressed
        if (expanded && pressed) {
            targetRegion = normalRegion;
            // While pressed, the region is drawn 1% larger about its centre, and the scale set by
            // setScale is ignored.
            spriteBatch.draw(targetRegion, x, y, width / 2, height / 2, width, height, 1.01f, 1.01f, 0f);
        } else if (expanded && !pressed) {
            targetRegion = pressedRegion;
            // At rest, the button's own scale from setScale applies.
            spriteBatch.draw(targetRegion, x, y, width / 2, height / 2, width, height, this.scaleX, this.scaleY, 0f);
        } else if (pressed && !expanded) {
            targetRegion = pressedRegion;
            spriteBatch.draw(targetRegion, x, y, width / 2, height / 2, width, height, 1.01f, 1.01f, 0f);
        } else if (!expanded && !pressed) {
            targetRegion = normalRegion;
            spriteBatch.draw(targetRegion, x, y, width / 2, height / 2, width, height, this.scaleX, this.scaleY, 0f);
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
        // Unlike SpriteButton, the enabled check is part of this condition, so a disabled button
        // still has its pressed flag cleared on release.
        if (enabled && bounds.contains(x, y) && pressed) {
            System.out.println("Expanded: " + expanded + " isPressed: " + pressed);
            pressed = false;
            return true;
        }

        pressed = false;
        return false;
    }
}
