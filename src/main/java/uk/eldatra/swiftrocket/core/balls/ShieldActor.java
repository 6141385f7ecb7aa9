/*
 * A collectible shield pickup that drifts vertically in the Box2D world, pulses in size while
 * alive and shrinks away on demand. spawn must run before update, draw or shrink, because it
 * creates the body and the particle effect that they use. Each frame the caller runs update, or
 * shrink once the pickup is taken, and then draw. Both update and shrink keep the sensor radius
 * matched to the drawn size through applyRadius.
 */
package uk.eldatra.swiftrocket.core.balls;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

import uk.eldatra.swiftrocket.audio.AssetLoader;
import uk.eldatra.swiftrocket.core.PhysicsBody;
import uk.eldatra.swiftrocket.core.TaggedValue;
import uk.eldatra.swiftrocket.core.pool.EffectWrapper;

public class ShieldActor extends PhysicsBody {
    private static final String TAG = "ShieldActor";
    private EffectWrapper effect;
    private TextureRegion shieldRegion;
    /**
     * This is the drawn width and height in drawing units, and the sensor radius is derived from
     * it.
     */
    private float radius;
    private boolean growing = true;
    private ParticleEffect shieldEffect;

    private boolean active = false;

    public ShieldActor() {
        shieldRegion = AssetLoader.getAtlas("playAssets.atlas").findRegion("megaShieldMedium");
        shieldEffect = new ParticleEffect(AssetLoader.getParticleEffect("particles/shieldP.p"));
    }

    /**
     * Moves radius back and forth between about 16 and 20 at 5 units per second, reversing at each
     * limit. At 60 frames per second a step is 5 × 0.0167 ≈ 0.08, so radius can pass a limit by
     * less than one step before the next call turns it around.
     */
    private void pulse(float delta) {

        if (radius >= 20) {
            growing = false;
        }

        if (radius <= 16) {
            growing = true;
        }

        if (radius <= 20 && growing) {
            radius = radius + (5 * delta);
            applyRadius(radius);
        }


        if (radius >= 16 && !growing) {
            radius = radius - (5 * delta);
            applyRadius(radius);
        }
    }

    private void applyRadius(float radius) {
        // Half the drawn width is divided by 20 drawing units per physics unit, so a width of 18
        // gives 9 / 20 = 0.45.
        body.getFixtureList().first().getShape().setRadius((radius / 2) / 20);
    }

    public void update(float delta) {

        float centreX = body.getPosition().x * 20;
        float centreY = body.getPosition().y * 20;

        effect.update(centreX, centreY, delta);

        pulse(delta);
    }

    public void draw(SpriteBatch batch) {

        Vector2 pos = body.getPosition();

        // The effect is drawn first so the shield sprite sits on top of it.
        effect.draw(batch);

        // Using half the size as the origin keeps the sprite centred on the body.
        batch.draw(shieldRegion,
                pos.x * 20 - (radius / 2),
                pos.y * 20 - (radius / 2),
                radius / 2,
                radius / 2,
                radius,
                radius,
                1f,
                1f,
                0f);
    }

    public void spawn(World world, float x, float y, float velocityY) {

        active = false;

        // The effect is created only on the first spawn, and later spawns just move it.
        if (effect == null) {
            effect = new EffectWrapper(shieldEffect, x * 20, y * 20);
        } else {
            effect.setPosition(x * 20, y * 20);
        }

        BodyDef bDef =  ShieldPhysics.bodyDef;
        bDef.position.set(x, y);

        body = world.createBody(bDef);
        body.setLinearVelocity(0.0f, velocityY);

        body.setUserData(this);
        // Type 2 marks this fixture as a shield for the contact listener.
        body.createFixture(ShieldPhysics.fixtureDef).setUserData(new TaggedValue(2, this));

        radius = MathUtils.random(16.0f, 20.0f);

        applyRadius(radius);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Shrinks at 20 units per second while radius is positive, so an 18-unit shield is gone after
     * 0.9 s.
     */
    public void shrink(float delta) {

        float centreX = body.getPosition().x * 20;
        float centreY = body.getPosition().y * 20;


        effect.update(centreX, centreY, delta);

        if (radius > 0) {
            radius = radius - (20 * delta);
            applyRadius(radius);
        }
    }

    public EffectWrapper getEffect() {
        return effect;
    }
}
