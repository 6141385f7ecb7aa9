package uk.eldatra.swiftrocket.core;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import uk.eldatra.swiftrocket.asteroid.Asteroid;
import uk.eldatra.swiftrocket.core.pool.Star;
import uk.eldatra.swiftrocket.rocket.Rocket;

/**
 * Keeps bodies inside the horizontal boundary, steers them and pulls them back towards the centre.
 */
public class BoundaryController {

    private Vector2 forwardVelocity = new Vector2( 0, 0);
    private Vector2 reverseVelocity = new Vector2( 0, 0);

    private float speed = 0;

    private float boundary;
    private float deadZone = 0;

    private void updateVelocities() {
        float baseVelocity = Rocket.lateralSpeed * boundary / 46f * 1.0f / PhysicsConstants.physicsStep;
        forwardVelocity.x = baseVelocity;
        reverseVelocity.x = -baseVelocity;
    }

    private void updateDeadZone() {
        deadZone = (boundary * 0.3f) / 46f;
    }

    public void setSpeed(float speed) {
        this.speed = (speed * boundary/46f) / PhysicsConstants.physicsStep;
    }

    public void steerBody(Body body, float xPosition, float previousXPosition, float halfPoint) {
        float xMovement = forwardVelocity.x * PhysicsConstants.physicsStep / body.e();
        if (xPosition > halfPoint) {
            if (body.d().x - xMovement > -boundary) {
                body.a(reverseVelocity, body.c(), true);
            } else {
                body.a(-boundary, body.d().y);
            }
        } else if (xPosition < halfPoint) {
            if (body.d().x + xMovement < boundary) {
                body.a(forwardVelocity, body.c(), true);
            } else {
                body.a(boundary, body.d().y);
            }
        } else {
            centerBody(false, body);
        }
    }

    public void setVelocity(Body body, Vector2 velocity) {
        body.a(velocity);
    }

    public void clampPosition(Body body, boolean forceTravelDown) {
        if (body.d().x < -boundary) {
            body.a(-boundary, body.d().y);
        }
        if (body.d().x > boundary) {
            body.a(boundary, body.d().y);
        }

        centerBody(forceTravelDown, body);
    }

    public void updateBodies(World mainWorld, float movementSpeed)
    {
        Array<Body> bodies = new Array<Body>();
        mainWorld.a(bodies);

        for( Body body : bodies) {
            if( body.i() != null) {
                if (body.i().getClass().equals(Asteroid.class)
                        || body.i().getClass().equals(Star.class)) {
                    body.a(body.d().x, movementSpeed);
                }
            }
        }
    }

    public boolean centerBody( boolean forceTravelDown, Body body )
    {
        boolean centered = false;
        if(!forceTravelDown) {
            if (body.d().x > deadZone) {
                centered = true;
                body.a(-speed, 0f, body.c().x, body.c().y,true);
            } else if (body.d().x < -deadZone) {
                centered = true;
                body.a(speed, 0f, body.c().x, body.c().y,true);
            }else{
                centered = true;
                if (body.d().x != 0f) {
                    body.a(0f,body.d().y);
                }
            }
        }
        return centered;
    }

    public void setBoundary(float boundary) {
        this.boundary = boundary;
        updateVelocities();
        updateDeadZone();
    }
}
