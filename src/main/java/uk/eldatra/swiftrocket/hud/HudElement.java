/*
 * Shared base for the pause and score panels. It holds the panel, title and button layout fields
 * that each subclass fills while it is constructed. It also creates the holder background sprite
 * from the hud atlas. This constructor runs before any subclass code, so holder already exists
 * when the subclass layout methods set its bounds and origin.
 */
package uk.eldatra.swiftrocket.hud;

import com.badlogic.gdx.graphics.g2d.Sprite;

import uk.eldatra.swiftrocket.audio.AssetLoader;
import uk.eldatra.swiftrocket.buttons.SpriteButton;
import uk.eldatra.swiftrocket.state.State;

/**
 * Base class for Hud elements such as the score panel (level complete) and the pausing overlay.
 */
public abstract class HudElement implements State {

    /* Hud on-screen dimensions */
    protected float panelWidth;
    protected float panelHeight;
    protected float panelX;
    protected float panelY;
    protected float titleWidth;
    protected float titleImageHeight;
    protected float titleX;
    protected float titleY;
    protected float buttonWidth;
    protected float buttonHeight;
    protected float buttonY;
    protected float centerButtonX;
    protected float leftButtonX;
    protected float rightButtonX;
    protected Sprite titleSprite;
    /**
     * Null until a subclass constructor assigns them; the final getters return whatever the
     * subclass set.
     */
    protected SpriteButton rightButton;
    protected SpriteButton leftButton;
    protected Sprite holder;

    public HudElement() {
        this.holder = AssetLoader.getAtlas("hudAssets.pack").createSprite("holder");
    }

    public final SpriteButton getLeftButton() {
        return leftButton;
    }

    public final SpriteButton getRightButton() {
        return rightButton;
    }

    public Sprite getHolder() {
        return holder;
    }

    public Sprite getTitleSprite() {
        return titleSprite;
    }

}
