/*
 * Base touchable image button drawn with a SpriteBatch, holding bounds, a normal and a pressed
 * texture region, a tint and a scale. A click is a touch down inside the bounds followed by a
 * touch up inside the bounds: touch down sets pressed, and touch up returns true only if both
 * happened, then clears pressed. draw saves the batch colour, applies the tint, draws the region
 * for the current state and restores the colour, so setBatchAlpha fades only this button.
 */
package uk.eldatra.swiftrocket.buttons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class SpriteButton {
    private static final String tag = "SpriteButton";

    protected boolean pressed = false;
    protected boolean enabled = true;
    protected float x, y, width, height;
    protected TextureRegion normalRegion, pressedRegion;
    protected Rectangle bounds;
    protected float scaleX, scaleY;
    /**
     * Public and mutable; setBatchAlpha changes only its alpha, so each button keeps its own fade.
     */
    public Color tint =
            new Color(1f, 1f, 1f, 1f);
    protected Color savedColor;

    public SpriteButton(float x, float y, float width, float height, TextureRegion normal, TextureRegion pressed) {
        super();

        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;

        this.normalRegion = normal;
        this.pressedRegion = pressed;
        // Bounds start at the same position and size. setPosition keeps them in step, but scaling
        // does not change them, so touches are tested against the unscaled rectangle.
        this.bounds = new Rectangle(x, y, width, height);
        this.scaleX = 1f;
        this.scaleY = 1f;
    }

    public void setBatchAlpha(float alpha) {
        tint.a = alpha;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        this.bounds.x = x;
        this.bounds.y = y;
    }

    /**
     * Returns whether the touch hit this enabled button; a miss leaves pressed unchanged.
     */
    public boolean onTouchDown(int x, int y) {
        if (!enabled) {
            return false;
        }

        if (bounds.contains(x, y)) {
            pressed = true;
            return true;
        }

        return false;
    }

    /**
     * A disabled button returns false and keeps its pressed flag. For example, a touch down inside
     * and a release outside returns false and clears pressed, so dragging off the button cancels
     * the click.
     */
    public boolean onTouchUp(int x, int y) {
        if (!enabled) {
            return false;
        }
        boolean result = bounds.contains(x, y);
        if (result && pressed) {
            result = true;
        } else {
            result = false;
        }
        pressed = false;
        return result;
    }

    public void draw(SpriteBatch spriteBatch) {
        beginDraw(spriteBatch);

        if (pressed) {
            // The pressed image is drawn at 1.01 times its size about its centre; the normal image
            // uses the scale set by setScale.
            spriteBatch.draw(pressedRegion, x, y, width / 2, height / 2, width, height, 1.01f, 1.01f, 0f);
        } else {
            spriteBatch.draw(normalRegion, x, y, width / 2, height / 2, width, height, this.scaleX, this.scaleY, 0f);
        }

        endDraw(spriteBatch);
    }

    /**
     * beginDraw and endDraw must be called as a pair around any drawing, as the subclasses do;
     * endDraw restores the colour saved by the most recent beginDraw.
     */
    void beginDraw(SpriteBatch spriteBatch) {
        // A copy is kept so the colour to restore is not changed by the setColor call that
        // follows.
        savedColor = new Color(spriteBatch.getColor());
        spriteBatch.setColor(tint);
    }

    void endDraw(SpriteBatch spriteBatch) {
        spriteBatch.setColor(savedColor);
    }

    public void setEnabled(boolean enabled) {
        // Disabling makes touch events return false; it does not change how the button is drawn.
        this.enabled = enabled;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setScale(float sx, float sy) {
        scaleX = sx;
        scaleY = sy;
    }

    public final float getWidth() {
        return width;
    }

    public final float getHeight() {
        return height;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }


    public float getAlpha() {
        return tint.a;
    }
}
