package uk.eldatra.swiftrocket.core.pool;

import com.badlogic.gdx.math.j;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.g;

public class StarPhysics {

    static final g fixtureDef;
    static final com.badlogic.gdx.physics.box2d.a_2 bodyDef;
    static final CircleShape shape;

    static {
        shape = createShape();
        bodyDef = createBodyDef();
        fixtureDef = createFixtureDef(shape);
    }

    public static com.badlogic.gdx.physics.box2d.a_2 createBodyDef() {

        com.badlogic.gdx.physics.box2d.a_2 def = new com.badlogic.gdx.physics.box2d.a_2();

        def.a = com.badlogic.gdx.physics.box2d.a_2.a_3.DynamicBody;

        return def;
    }


    private static g createFixtureDef(CircleShape shape) {

        g fixDef = new g();

        fixDef.d = 0.0f;
        fixDef.e = true;
        fixDef.a = shape;
        // collision category and mask bits
        fixDef.f.a = 8;
        fixDef.f.b = 2;

        return fixDef;
    }

    private static CircleShape createShape() {
        CircleShape shape = new CircleShape();
        shape.a(new j(0, 0));
        shape.a(0f);

        return shape;
    }
}
