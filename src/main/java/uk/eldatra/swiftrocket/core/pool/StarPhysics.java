/*
 * Box2D definitions shared by every star and built once when the class loads. They describe a
 * dynamic body with a zero-density sensor circle in category 8, which is tested only against
 * category 2.
 */
package uk.eldatra.swiftrocket.core.pool;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public class StarPhysics {

    static final FixtureDef fixtureDef;
    static final BodyDef bodyDef;
    static final CircleShape shape;

    static {
        shape = createShape();
        bodyDef = createBodyDef();
        fixtureDef = createFixtureDef(shape);
    }

    public static BodyDef createBodyDef() {

        BodyDef def = new BodyDef();

        def.type = BodyDef.BodyType.DynamicBody;

        return def;
    }


    private static FixtureDef createFixtureDef(CircleShape shape) {

        FixtureDef fixDef = new FixtureDef();

        fixDef.density = 0.0f;
        fixDef.isSensor = true;
        fixDef.shape = shape;
        // collision category and mask bits
        fixDef.filter.categoryBits = 8;
        fixDef.filter.maskBits = 2;

        return fixDef;
    }

    private static CircleShape createShape() {
        CircleShape shape = new CircleShape();
        shape.setPosition(new Vector2(0, 0));
        // The radius stays zero until spawn applies the star's drawn size to the fixture.
        shape.setRadius(0f);

        return shape;
    }
}
