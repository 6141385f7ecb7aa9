package uk.eldatra.swiftrocket.asteroid;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import uk.eldatra.swiftrocket.audio.AssetLoader;

public class AsteroidConfig {
    public static final float WIDTH = size();
    public static final float HEIGHT = size();
    static final com.badlogic.gdx.utils.Array<String> ASTEROID_NAMES = loadAsteroidNames();
    static final com.badlogic.gdx.physics.box2d.BodyDef BODY_DEF = createBodyDef();
    static final FixtureDef FIXTURE_DEF = createFixtureDef();

    // Collects every atlas region whose name marks it as an asteroid.
    private static com.badlogic.gdx.utils.Array<String> loadAsteroidNames() {
        com.badlogic.gdx.utils.Array<String> names = new com.badlogic.gdx.utils.Array<>();
        String name;
        for (TextureAtlas.AtlasRegion atlasRegion :
                AssetLoader.getAtlas("playAssets.atlas").getRegions()) {
            name = atlasRegion.name;
            if (name.contains("Ast")) {
                names.add(name);
            }
        }
        return names;
    }

    private static com.badlogic.gdx.physics.box2d.BodyDef createBodyDef() {
        com.badlogic.gdx.physics.box2d.BodyDef asteroidDef = new com.badlogic.gdx.physics.box2d.BodyDef();
        asteroidDef.type = com.badlogic.gdx.physics.box2d.BodyDef.BodyType.DynamicBody;
        return asteroidDef;
    }

    private static float size() {
        return 3.14f * 10;
    }

    // Collision category and mask bits for asteroids.
    private static FixtureDef createFixtureDef() {
        FixtureDef asteroidFixtureDef = new FixtureDef();
        asteroidFixtureDef.filter.categoryBits = 0x0004;
        asteroidFixtureDef.filter.maskBits = (short) (0x0002 | 0x0004 | 0x0020);

        return asteroidFixtureDef;
    }

}
