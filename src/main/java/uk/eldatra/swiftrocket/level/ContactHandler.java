/*
 * A Box2D contact listener that records what the rocket touches during a world step and reports it
 * later through flush. beginContact adds star and shield bodies to sets and keeps the latest
 * asteroid hit with its contact point. It also sets the rocket shield's holding flag, which
 * endContact clears once no asteroid contact remains. The caller runs flush after each step, which
 * passes the results to the listener and clears them. This lets bodies be removed outside the
 * physics callbacks, where Box2D does not allow it.
 */
package uk.eldatra.swiftrocket.level;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.utils.ObjectSet;

import uk.eldatra.swiftrocket.core.TaggedValue;
import uk.eldatra.swiftrocket.asteroid.Asteroid;
import uk.eldatra.swiftrocket.core.balls.ShieldActor;
import uk.eldatra.swiftrocket.core.pool.Star;
import uk.eldatra.swiftrocket.rocket.Rocket;

public class ContactHandler implements ContactListener {
    public interface Listener {

        /**
         * The listener receives the set itself, which is cleared as soon as the call returns, so
         * it must be copied to be kept.
         */
        public void onStarsCollected(ObjectSet<Body> bodies);

        public void onAsteroidHit(Asteroid asteroid, Vector2 point);

        public void onShieldsCollected(ObjectSet<Body> bodies);

    }

    private static final String TAG = "ContactHandler";
    private Listener listener;
    /**
     * Using sets means a body touched more than once before a flush is reported only once.
     */
    private ObjectSet<Body> collectedStars;
    private ObjectSet<Body> collectedShields;
    private Asteroid hitAsteroid;
    private boolean asteroidHit = false;
    private Vector2 contactPoint;
    /**
     * Counts the asteroid–rocket contacts currently touching, and holding is released only when
     * this count returns to zero.
     */
    private int contactCount = 0;

    public ContactHandler(Listener listener) {

        this.listener = listener;

        collectedStars = new ObjectSet<Body>();
        collectedShields = new ObjectSet<Body>();

        contactPoint = new Vector2();
    }

    public void flush() {

        // Only the most recent asteroid hit since the last flush is reported.
        if (asteroidHit) {
            listener.onAsteroidHit(hitAsteroid, contactPoint);
        }

        if (collectedStars.size > 0) {
            listener.onStarsCollected(collectedStars);
            collectedStars.clear();
        }

        if (collectedShields.size > 0) {
            listener.onShieldsCollected(collectedShields);
            collectedShields.clear();
        }

        asteroidHit = false;
    }

    @Override
    public void beginContact(Contact contact) {

        TaggedValue tA = (TaggedValue) contact.getFixtureA().getUserData();
        TaggedValue tB = (TaggedValue) contact.getFixtureB().getUserData();

        // Contacts where either fixture has no tag are ignored. Box2D may give the two fixtures in
        // either order, so each case below checks both orders.
        if (tA != null && tB != null) {

            int typeA = tA.getType();
            int typeB = tB.getType();

            // type 0: asteroid, 1: star, 2: shield, 3: rocket
            Object payload;
            if (typeB == 1 && typeA == 3) {

                payload = tB.getPayload();

                Body starBody = ((Star) payload).getBody();

                collectedStars.add(starBody);

            } else if (typeA == 1 && typeB == 3) {

                payload = tA.getPayload();

                Body starBody = ((Star) payload).getBody();

                collectedStars.add(starBody);
            }

            if (typeA == 0 && typeB == 3) {

                payload = tB.getPayload();
                ((Rocket) payload).getShield().setHolding(true);

                // Every begin is counted so that its matching endContact can pair with it.
                contactCount++;
                asteroidHit = true;
                contactPoint = contact.getWorldManifold().getPoints()[0];

                payload = tA.getPayload();
                hitAsteroid = (Asteroid) payload;


            } else if (typeB == 0 && typeA == 3) {

                payload = tA.getPayload();
                ((Rocket) payload).getShield().setHolding(true);

                contactCount++;
                asteroidHit = true;
                contactPoint = contact.getWorldManifold().getPoints()[0];

                payload = tB.getPayload();
                hitAsteroid = (Asteroid) payload;
            }


            Body shieldBody;
            if (typeA == 3 && typeB == 2) {

                payload = tB.getPayload();

                shieldBody = ((ShieldActor) payload).getBody();

                collectedShields.add(shieldBody);

            } else if (typeB == 3 && typeA == 2) {

                payload = tA.getPayload();

                shieldBody = ((ShieldActor) payload).getBody();

                collectedShields.add(shieldBody);
            }

        }
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {

    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

    }

    @Override
    public void endContact(Contact contact) {

        TaggedValue tA = (TaggedValue) contact.getFixtureA().getUserData();
        TaggedValue tB = (TaggedValue) contact.getFixtureB().getUserData();

        if (tA != null && tB != null ) {

            int typeA = tA.getType();
            int typeB = tB.getType();

            Object payload;
            // For example, if the rocket touches two asteroids the count is 2. The first end
            // leaves 1 and returns early, and the second leaves 0 and releases holding.
            if (typeA == 0 && typeB == 3) {

                contactCount--;

                if (contactCount != 0) {
                    return;
                }

                payload = tB.getPayload();

                ((Rocket) payload).getShield().setHolding(false);

            } else if (typeB == 0 && typeA == 3) {

                contactCount--;

                if (contactCount != 0) {
                    return;
                }

                payload = tA.getPayload();

                ((Rocket) payload).getShield().setHolding(false);

            }
        }
    }
}
