/*
 * A pooled collectible that drifts in the Box2D world, pulses in size and can shrink away after
 * collection. Instances come from pool(), and because reset is empty, spawn does all
 * reinitialising. spawn clears collected, restarts the pulse, creates a body with a type-1 sensor
 * fixture and picks a random size. update or shrink then moves the glow to the body, and draw
 * renders the glow under a translucent sprite.
 */
package uk.eldatra.swiftrocket.core.pool;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Pool;

import uk.eldatra.swiftrocket.audio.AssetLoader;
import uk.eldatra.swiftrocket.core.PhysicsBody;
import uk.eldatra.swiftrocket.core.TaggedValue;

public class Star extends PhysicsBody implements Pool.Poolable {
    private static final String TAG = "Star";
    private ParticleEffect sparkle;
    private EffectWrapper glow;
    private TextureRegion scoreRegion;
    private float radius;
    private boolean growing = true;
    /**
     * Set by callers and cleared by spawn.
     */
    private boolean collected = false;

    public Star() {

        sparkle = new ParticleEffect(AssetLoader.getParticleEffect("particles/starEffect.p"));

        scoreRegion = AssetLoader.getAtlas("playAssets.atlas").findRegion("score");

    }


    /**
     * Uses the same 16 to 20 oscillation at 5 units per second as the shield pulse.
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

    public static Pool<Star> pool() {
        return new Pool<Star>() {
            @Override
            protected Star newObject() {
                return new Star();
            }
        };
    }

    /**
     * A drawn width of 16 gives a physics radius of 8 / 20 = 0.4.
     */
    private void applyRadius(float radius) {
        body.getFixtureList().first().getShape().setRadius((radius / 2) / 20);
    }

    /**
     * Nothing is cleared here, because spawn restores the state before each reuse.
     */
    @Override
    public void reset() {

    }

    public void update(float delta) {

        float centreX = body.getPosition().x * 20;
        float centreY = body.getPosition().y * 20;

        glow.update(centreX, centreY, delta);

        pulse(delta);
    }



    public void draw(SpriteBatch batch) {

        glow.draw(batch);


        Vector2 pos = body.getPosition();

        // An alpha of 0.8 draws the sprite translucent. The colour is then set back to opaque so
        // later draws in the batch are not affected.
        batch.setColor(1f, 1f, 1f, 0.8f);
        batch.draw(scoreRegion,
                pos.x * 20 - (radius / 2),
                pos.y * 20 - (radius / 2),
                radius / 2,
                radius / 2,
                radius,
                radius,
                1f,
                1f,
                0f);

        batch.setColor(1f, 1f, 1f, 1f);

    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public boolean spawn(World world, float x, float y, float velocityY) {

        collected = false;
        growing = true;

        // The glow wraps this star's own sparkle effect and is created only on the first spawn.
        if (glow == null) {
            glow = new EffectWrapper(sparkle, x * 20, y * 20);
        } else {
            glow.setPosition(x * 20, y * 20);
        }

        BodyDef bDef =  StarPhysics.bodyDef;
        bDef.position.set(x, y);

        body = world.createBody(bDef);
        body.setLinearVelocity(0.0f, velocityY);
        body.setUserData(this);
        body.createFixture(StarPhysics.fixtureDef).setUserData(new TaggedValue(1, this));

        radius = MathUtils.random(16.0f, 20.0f);

        applyRadius(radius);

        // Always returns true.
        return true;
    }

    /**
     * Radius falls by 20 units per second while it is positive, so a 20-unit star takes 1 s to
     * disappear.
     */
    public void shrink(float delta) {

        float centreX = body.getPosition().x * 20;
        float centreY = body.getPosition().y * 20;

        glow.update(centreX, centreY, delta);

        if (radius > 0) {
            radius = radius - (20 * delta);
            applyRadius(radius);
        }
    }

    public boolean isCollected() {
        return collected;
    }

    public EffectWrapper getGlow() {
        return glow;
    }
}
