/*
 * Static asteroid settings built once, when the class is first initialized: the sprite size, the
 * asteroid region names read from the play atlas, and the Box2D body and fixture definitions that
 * Asteroid.spawn reuses for every asteroid.
 */
package uk.eldatra.swiftrocket.asteroid;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.utils.Array;

import uk.eldatra.swiftrocket.audio.AssetLoader;

public class AsteroidConfig {
    public static final float WIDTH = size();
    public static final float HEIGHT = size();
    static final Array<String> ASTEROID_NAMES = loadAsteroidNames();
    static final BodyDef BODY_DEF = createBodyDef();
    static final FixtureDef FIXTURE_DEF = createFixtureDef();

    // Collects every atlas region whose name marks it as an asteroid.
    private static Array<String> loadAsteroidNames() {
        Array<String> names = new Array<>();
        String name;
        for (TextureAtlas.AtlasRegion atlasRegion :
                AssetLoader.getAtlas("playAssets.atlas").getRegions()) {
            name = atlasRegion.name;
            // This is a case-sensitive substring test, so any region with "Ast" anywhere in its
            // name is included.
            if (name.contains("Ast")) {
                names.add(name);
            }
        }
        return names;
    }

    private static BodyDef createBodyDef() {
        BodyDef asteroidDef = new BodyDef();
        asteroidDef.type = BodyDef.BodyType.DynamicBody;
        return asteroidDef;
    }

    private static float size() {
        // 3.14 * 10 gives 31.4, used for both WIDTH and HEIGHT.
        return 3.14f * 10;
    }

    // Collision category and mask bits for asteroids.
    private static FixtureDef createFixtureDef() {
        FixtureDef asteroidFixtureDef = new FixtureDef();
        asteroidFixtureDef.filter.categoryBits = 0x0004;
        // The mask works out to 0x0026, so asteroids collide with category 0x0002 (the rocket's
        // fixtures), with other asteroids and with 0x0020.
        asteroidFixtureDef.filter.maskBits = (short) (0x0002 | 0x0004 | 0x0020);

        return asteroidFixtureDef;
    }

}
