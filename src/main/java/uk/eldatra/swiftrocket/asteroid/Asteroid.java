/*
 * Pooled asteroid: on spawn it picks a random asteroid region from the play atlas and builds a
 * dynamic Box2D body from the shared AsteroidConfig definitions. The body gets a purely vertical
 * velocity and fixtures for the chosen shape. The shape's origin is kept in position, and draw
 * uses it both as the offset from the body position and as the rotation pivot, scaled by 20 into
 * drawing coordinates.
 */
package uk.eldatra.swiftrocket.asteroid;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.utils.Pool;

import uk.eldatra.swiftrocket.audio.AssetLoader;
import uk.eldatra.swiftrocket.core.PhysicsBody;
import uk.eldatra.swiftrocket.core.TaggedValue;

public class Asteroid extends PhysicsBody implements Pool.Poolable {

    private static final String TAG = "Asteroid";
    private TextureRegion sprite;
    private String spriteName = null;

    // Builds the fixtures for the named asteroid shape and returns its origin.
    private Vector2 attachFixtures(Body asteroidBody, FixtureDef fixtureDef, String asteroidName) {
        // Fixtures are scaled by 1.57, and getOrigin below must use the same factor so the pivot
        // matches the shape.
        bodyLoader.attachFixtures(asteroidBody, asteroidName, fixtureDef, 1.57F, new TaggedValue(0, this));
        return bodyLoader.getOrigin(asteroidName, 1.57F).cpy();
    }

    @Override
    public void reset() {

    }

    public void draw(SpriteBatch batch) {
        if (body != null) {
            Vector2 offset = body.getPosition().sub(position);
            // The body angle is in radians but SpriteBatch rotates in degrees, hence the
            // conversion.
            batch.draw(sprite, offset.x * 20.0F, offset.y * 20.0F,
                    position.x * 20.0F, position.y * 20.0F,
                    AsteroidConfig.WIDTH, AsteroidConfig.HEIGHT, 1, 1, body.getAngle() * MathUtils.radiansToDegrees);
        }
    }

    public void spawn(World world, float spawnX, float spawnY, float randomX) {
        spriteName = AsteroidConfig.ASTEROID_NAMES.random();
        sprite = AssetLoader.getAtlas("playAssets.atlas").findRegion(spriteName);
        // BODY_DEF is shared by every asteroid, so its position is overwritten on each spawn
        // before createBody reads it.
        AsteroidConfig.BODY_DEF.position.set(spawnX, spawnY);
        body = world.createBody(AsteroidConfig.BODY_DEF);
        body.setLinearVelocity(0, randomX);
        body.setUserData(this);
        position = attachFixtures(body, AsteroidConfig.FIXTURE_DEF, spriteName);
    }

}
