/*
 * Limits and steers the sideways velocity of Box2D bodies. setBoundary sets the speed limit and
 * derives the steering force and a dead zone from it, so it must be called before steering does
 * anything useful. steerBody pushes a body away from the side the aim point is on, and
 * clampPosition caps its speed; both fall back to centerBody, which brakes sideways motion towards
 * zero. updateBodies separately sets the vertical velocity of asteroid and star bodies.
 */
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
        // The force grows with boundary / 46 and is divided by the physics step, so changing
        // either changes how hard bodies are pushed.
        float baseVelocity = Rocket.thrust * boundary / 46f / PhysicsConstants.physicsStep;
        forwardVelocity.x = baseVelocity;
        reverseVelocity.x = -baseVelocity;
    }

    private void updateDeadZone() {
        // With a boundary of 46 this gives 0.3, and centerBody snaps any sideways speed between
        // -0.3 and 0.3 to zero.
        deadZone = (boundary * 0.3f) / 46f;
    }

    public void setSpeed(float speed) {
        // The boundary in force at the time of the call is used, so call this after setBoundary;
        // with boundary 46 and a 1/60 step, speed 2 becomes 120.
        this.speed = (speed * boundary/46f) / PhysicsConstants.physicsStep;
    }

    public void steerBody(Body body, float aimX, float aimY, float centerX) {
        // This is the change in velocity that one step of the steering force gives this body, used
        // to stop before passing the limit.
        float xMovement = forwardVelocity.x * PhysicsConstants.physicsStep / body.getMass();
        if (aimX > centerX) {
            // An aim right of centre pushes left; if that step would reach -boundary, the velocity
            // is pinned at the limit instead.
            if (body.getLinearVelocity().x - xMovement > -boundary) {
                body.applyForce(reverseVelocity, body.getWorldCenter(), true);
            } else {
                body.setLinearVelocity(-boundary, body.getLinearVelocity().y);
            }
        } else if (aimX < centerX) {
            if (body.getLinearVelocity().x + xMovement < boundary) {
                body.applyForce(forwardVelocity, body.getWorldCenter(), true);
            } else {
                body.setLinearVelocity(boundary, body.getLinearVelocity().y);
            }
        } else {
            centerBody(false, body);
        }
    }

    public void setVelocity(Body body, Vector2 velocity) {
        body.setLinearVelocity(velocity);
    }

    public void clampPosition(Body body, boolean forceTravelDown) {
        // Here boundary is the largest allowed sideways speed, not a position.
        if (body.getLinearVelocity().x < -boundary) {
            body.setLinearVelocity(-boundary, body.getLinearVelocity().y);
        }
        if (body.getLinearVelocity().x > boundary) {
            body.setLinearVelocity(boundary, body.getLinearVelocity().y);
        }

        centerBody(forceTravelDown, body);
    }

    public void updateBodies(World mainWorld, float movementSpeed)
    {
        Array<Body> bodies = new Array<Body>();
        mainWorld.getBodies(bodies);

        for( Body body : bodies) {
            if( body.getUserData() != null) {
                // Only user data of exactly Asteroid or Star matches, not subclasses; the x
                // velocity is kept.
                if (body.getUserData().getClass().equals(Asteroid.class)
                        || body.getUserData().getClass().equals(Star.class)) {
                    body.setLinearVelocity(body.getLinearVelocity().x, movementSpeed);
                }
            }
        }
    }

    /**
     * Returns false, doing nothing, only when forceTravelDown is true; otherwise it pushes against
     * the motion with a force of size speed, or zeroes x velocity inside the dead zone, and
     * returns true.
     */
    public boolean centerBody( boolean forceTravelDown, Body body )
    {
        boolean centered = false;
        if(!forceTravelDown) {
            if (body.getLinearVelocity().x > deadZone) {
                centered = true;
                body.applyForce(-speed, 0f, body.getWorldCenter().x, body.getWorldCenter().y,true);
            } else if (body.getLinearVelocity().x < -deadZone) {
                centered = true;
                body.applyForce(speed, 0f, body.getWorldCenter().x, body.getWorldCenter().y,true);
            }else{
                centered = true;
                if (body.getLinearVelocity().x != 0f) {
                    body.setLinearVelocity(0f,body.getLinearVelocity().y);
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
