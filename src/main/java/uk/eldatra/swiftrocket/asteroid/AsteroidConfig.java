package uk.eldatra.swiftrocket.asteroid;

import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.physics.box2d.g;

import uk.eldatra.swiftrocket.audio.AssetLoader;

public class AsteroidConfig {
    public static final float WIDTH = size();
    public static final float HEIGHT = size();
    static final com.badlogic.gdx.utils.a_2<String> ASTEROID_NAMES = loadAsteroidNames();
    static final com.badlogic.gdx.physics.box2d.a_2 BODY_DEF = createBodyDef();
    static final g FIXTURE_DEF = createFixtureDef();

    // Collects every atlas region whose name marks it as an asteroid.
    private static com.badlogic.gdx.utils.a_2<String> loadAsteroidNames() {
        com.badlogic.gdx.utils.a_2<String> names = new com.badlogic.gdx.utils.a_2<>();
        String name;
        for (m.a_2 atlasRegion :
                AssetLoader.getAtlas("playAssets.atlas").a()) {
            name = atlasRegion.b;
            if (name.contains("Ast")) {
                names.a(name);
            }
        }
        return names;
    }

    private static com.badlogic.gdx.physics.box2d.a_2 createBodyDef() {
        com.badlogic.gdx.physics.box2d.a_2 asteroidDef = new com.badlogic.gdx.physics.box2d.a_2();
        asteroidDef.a = com.badlogic.gdx.physics.box2d.a_2.a_3.DynamicBody;
        return asteroidDef;
    }

    private static float size() {
        return (float) 3.14 * 10;
    }

    // Collision category and mask bits for asteroids.
    private static g createFixtureDef() {
        g asteroidFixtureDef = new g();
        asteroidFixtureDef.f.a = 0x0004;
        asteroidFixtureDef.f.b = (short) (0x0002 | 0x0004 | 0x0020);

        return asteroidFixtureDef;
    }

}
