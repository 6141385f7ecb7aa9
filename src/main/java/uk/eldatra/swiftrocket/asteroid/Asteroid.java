package uk.eldatra.swiftrocket.asteroid;

import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.math.j;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.g;
import com.badlogic.gdx.utils.w;

import uk.eldatra.swiftrocket.audio.AssetLoader;
import uk.eldatra.swiftrocket.core.PhysicsBody;
import uk.eldatra.swiftrocket.core.TaggedValue;

public class Asteroid extends PhysicsBody implements w.a_2 {

    private static final String TAG = "a";
    private n sprite;
    private String spriteName = null;

    // Builds the fixtures for the named asteroid shape and returns its origin.
    private j attachSensor(Body asteroidBody, g fixtureDef, String asteroidName) {
        bodyLoader.a(asteroidBody, asteroidName, fixtureDef, 1.57F, new TaggedValue(0, this));
        return bodyLoader.a(asteroidName, 1.57F).a();
    }

    @Override
    public void a() {

    }

    public void draw(l batch) {
        if (body != null) {
            j offset = body.a().b(position);
            batch.a(sprite, offset.d * 20.0F, offset.e * 20.0F,
                    position.d * 20.0F, position.e * 20.0F,
                    AsteroidConfig.WIDTH, AsteroidConfig.HEIGHT, 1, 1, body.b() * 57.295776F);
        }
    }

    public void spawn(World world, float spawnX, float spawnY, float randomX) {
        spriteName = AsteroidConfig.ASTEROID_NAMES.e();
        sprite = AssetLoader.getAtlas("playAssets.atlas").a(spriteName);
        AsteroidConfig.BODY_DEF.b.a(spawnX, spawnY);
        body = world.a(AsteroidConfig.BODY_DEF);
        body.a(0, randomX);
        body.a(this);
        position = attachSensor(body, AsteroidConfig.FIXTURE_DEF, spriteName);
    }

}
