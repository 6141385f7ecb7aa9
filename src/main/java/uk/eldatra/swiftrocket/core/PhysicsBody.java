/*
 * Base for game objects that wrap a Box2D body; the shared body loader must be set through
 * setBodyLoader before any subclass is built.
 */
package uk.eldatra.swiftrocket.core;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import uk.eldatra.swiftrocket.util.BodyLoader;

/**
 * This class is used for resolving the Physics Body used by the Game.
 *
 */
public abstract class PhysicsBody {

    protected static BodyLoader bodyLoader;
    protected Body body;
    protected Vector2 position;

    public static void setBodyLoader(BodyLoader bodyLoader) {
        PhysicsBody.bodyLoader = bodyLoader;
    }

    public PhysicsBody()
    {
        // Without a loader, construction fails here with a NullPointerException after a message to
        // stderr.
        if (bodyLoader == null)
        {
            System.err.println("Body Editor Loader is NULL");
            throw new NullPointerException();
        }
    }

    public Body getBody() {
        return body;
    }
}
