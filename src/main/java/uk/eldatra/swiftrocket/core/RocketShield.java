/*
 * Draws and times a shield effect around a Box2D body. activate starts it and flashes the sprite,
 * update advances the fader and a timer each physics step, and render draws the sprite at the body
 * only while it is active. Holding keeps the shield up past its four-second run; once released it
 * ends and resets.
 */
package uk.eldatra.swiftrocket.core;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import uk.eldatra.swiftrocket.audio.AssetLoader;
import uk.eldatra.swiftrocket.menu.SpriteFader;

public class RocketShield {
    private static final String TAG = "RocketShield";

    private Body body;

    private Sprite sprite;

    private boolean active;

    private final float radius = 50;

    private SpriteFader effect;

    private float timer = 0;

    private boolean holding = false;

    private boolean expanded = false;

    public RocketShield(Body shieldBody) {
        this.body = shieldBody;

        active = false;

        timer = 0f;

        sprite = AssetLoader.getAtlas("playAssets.atlas").createSprite("rocketShield");

        sprite.setOrigin(radius / 2f, radius / 2f);
        sprite.setBounds(0, 0, radius, radius);
        sprite.setAlpha(0.5f);

        effect = new SpriteFader();

    }

    public void activate() {
        active = true;
        effect.flash(sprite);
    }

    public void update(float physicsStep) {
        if(active) {
            effect.advance(physicsStep);
            // Scale is twice the timer and is set before the timer advances, so it runs from 0 up
            // to about 8 at four seconds.
            effect.setScale(timer * 2);
            if (timer < 4) {
                timer += physicsStep;
                if (timer >= 1f) {
                    // The expanded flag makes the pulse start once per run, on the first step
                    // where the timer reaches one second.
                    if (!expanded) {
                        effect.startPulse(sprite);
                        expanded = true;
                    }
                }
            }  else {
                if (holding) {
                    // Dropping 0.5 s puts the timer back under 4, so at 60 steps a second this
                    // branch returns about every 30 steps while held.
                    timer -= 0.5f;
                } else {
                    expanded = false;
                    timer = 0f;
                    deactivate();
                }
            }
        }
    }

    public void render(SpriteBatch spriteBatch) {
        if (active) {
            Vector2 position = body.getPosition();
            // The body position is multiplied by 20 and offset by half the sprite size to centre
            // the sprite on the body.
            sprite.setPosition(position.x * 20f - radius / 2f, position.y * 20f - radius / 2f);
            sprite.setRotation(body.getAngle() * MathUtils.radiansToDegrees);
            sprite.draw(spriteBatch);
        }
    }

    public void setHolding(boolean holding) {
        this.holding = holding;
    }

    public void deactivate() {
        active = false;

        effect.stop();
    }

    public boolean isActive() {
        return active;
    }
}
