package uk.eldatra.swiftrocket.level;

import com.badlogic.gdx.math.j;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.d;
import com.badlogic.gdx.physics.box2d.e;
import com.badlogic.gdx.utils.u;

import uk.eldatra.swiftrocket.core.TaggedValue;
import uk.eldatra.swiftrocket.asteroid.Asteroid;
import uk.eldatra.swiftrocket.core.balls.ShieldActor;
import uk.eldatra.swiftrocket.core.pool.Star;
import uk.eldatra.swiftrocket.rocket.Rocket;

public class ContactHandler implements e {
    public interface Listener {

        public void onStarsCollected(u<Body> bodies);

        public void onShieldHit(Asteroid asteroid, j point);

        public void onShieldsHit(u<Body> bodies);

    }

    private static final String TAG = "b";
    private Listener listener;
    private u<Body> collectedStars;
    private u<Body> shieldBodies;
    private Asteroid shield;
    private boolean shieldHit = false;
    private j contactPoint;
    private int contactCount = 0;

    public ContactHandler(Listener listener) {

        this.listener = listener;

        collectedStars = new u<Body>();
        shieldBodies = new u<Body>();

        contactPoint = new j();
    }

    public void flush() {

        if (shieldHit) {
            listener.onShieldHit(shield, contactPoint);
        }

        if (collectedStars.a > 0) {
            listener.onStarsCollected(collectedStars);
            collectedStars.a();
        }

        if (shieldBodies.a > 0) {
            listener.onShieldsHit(shieldBodies);
            shieldBodies.a();
        }

        shieldHit = false;
    }

    @Override
    public void a(Contact contact) {

        TaggedValue tA = (TaggedValue) contact.b().c();
        TaggedValue tB = (TaggedValue) contact.c().c();

        if (tA != null && tB != null) {

            int typeA = tA.getType();
            int typeB = tB.getType();

            // type 0: asteroid, 1: star, 2: shield, 3: rocket
            Object payload;
            if (typeB == 1 && typeA == 3) {

                payload = tB.getPayload();

                Body starBody = ((Star) payload).getBody();

                collectedStars.a(starBody);

            } else if (typeA == 1 && typeB == 3) {

                payload = tA.getPayload();

                Body starBody = ((Star) payload).getBody();

                collectedStars.a(starBody);
            }

            if (typeA == 0 && typeB == 3) {

                payload = tB.getPayload();
                ((Rocket) payload).getExhaust().a(true);

                contactCount++;
                shieldHit = true;
                contactPoint = contact.a().a()[0];

                payload = tA.getPayload();
                shield = (Asteroid) payload;


            } else if (typeB == 0 && typeA == 3) {

                payload = tA.getPayload();
                ((Rocket) payload).getExhaust().a(true);

                contactCount++;
                shieldHit = true;
                contactPoint = contact.a().a()[0];

                payload = tB.getPayload();
                shield = (Asteroid) payload;
            }


            Body shieldBody;
            if (typeA == 3 && typeB == 2) {

                payload = tB.getPayload();

                shieldBody = ((ShieldActor) payload).getBody();

                shieldBodies.a(shieldBody);

            } else if (typeB == 3 && typeA == 2) {

                payload = tA.getPayload();

                shieldBody = ((ShieldActor) payload).getBody();

                shieldBodies.a(shieldBody);
            }

        }
    }

    @Override
    public void a(Contact contact, d oldManifold) {

    }

    @Override
    public void a(Contact contact, com.badlogic.gdx.physics.box2d.j impulse) {

    }

    @Override
    public void b(Contact contact) {

        TaggedValue tA = (TaggedValue) contact.b().c();
        TaggedValue tB = (TaggedValue) contact.c().c();

        if (tA != null && tB != null ) {

            int typeA = tA.getType();
            int typeB = tB.getType();

            Object payload;
            if (typeA == 0 && typeB == 3) {

                contactCount--;

                if (contactCount != 0) {
                    return;
                }

                payload = tB.getPayload();

                ((Rocket) payload).getExhaust().a(false);

            } else if (typeB == 0 && typeA == 3) {

                contactCount--;

                if (contactCount != 0) {
                    return;
                }

                payload = tA.getPayload();

                ((Rocket) payload).getExhaust().a(false);

            }
        }
    }
}
