/*
 * Player rocket: a sensor Box2D body steered towards an aim point, with two JetTrail exhausts and
 * a RocketShield. initialize must run before anything that touches body or shield, since it builds
 * the body, attaches the "rocketBody" fixtures, resets mass and creates the shield. On each
 * physics step, step turns the current tilt into a steer strength, which then drives both the pull
 * back to upright and the sideways damping force. steer pushes the velocity and tilt towards the
 * aim, within ±maxSpeed and about ±46 degrees.
 */
package uk.eldatra.swiftrocket.rocket;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import uk.eldatra.swiftrocket.audio.AssetLoader;
import uk.eldatra.swiftrocket.core.PhysicsBody;
import uk.eldatra.swiftrocket.core.PhysicsConstants;
import uk.eldatra.swiftrocket.core.RocketShield;
import uk.eldatra.swiftrocket.core.TaggedValue;
import uk.eldatra.swiftrocket.util.Logger;

public class Rocket extends PhysicsBody {

    private static final String TAG = "Rocket";

    /**
     * Degrees of tilt added per step while steering, and the base of the sideways steering force.
     * It is static, so tuneThrust changes it for every rocket and for JetTrail.
     */
    public static float thrust = 2.4F;
    public final static float WIDTH = size();

    public final static float HEIGHT = size();

    /**
     * 48 * 0.63 / 20 = 1.512.
     */
    public final static float ORIGIN_OFFSET = (HEIGHT * 0.63f) / 20.0F;

    private boolean paused;

    private RocketShield shield;
    private float turnSpeed;
    public final float leftJetAngle = 1.9303341F;
    public final float rightJetAngle = 1.2130039F;
    private float steerStrength = 0;
    private boolean steeringLeft = false;
    private boolean steeringRight = false;
    private BodyDef bodyDef = new BodyDef();


    private FixtureDef fixtureDef = new FixtureDef();
    private Vector2 leftVelocity = new Vector2();
    private Vector2 rightVelocity = new Vector2();
    private float maxSpeed = 5f;
    private float deadZone = 0f;
    private float scale = 1f;
    private TextureRegion sprite;

    private JetTrail leftJet;
    private JetTrail rightJet;

    public Rocket() {
        sprite = AssetLoader.getAtlas("playAssets.atlas").findRegion("rocketNormal");
        ParticleEffect leftEffect = new ParticleEffect(AssetLoader.getParticleEffect("particles/jet.p"));
        ParticleEffect rightEffect = new ParticleEffect(AssetLoader.getParticleEffect("particles/jet.p"));

        leftJet = new JetTrail(leftEffect, 0.7f, 17, leftJetAngle);
        leftJet.setBaseAngles(115, 65);

        rightJet = new JetTrail(rightEffect, 0.7f, 17, rightJetAngle);
        rightJet.setBaseAngles(115, 65);
        // Fills the steering forces and the dead zone before any steering can happen.
        recomputeVelocities();
    }

    // Pushes against sideways drift until the horizontal speed is inside the dead zone.
    private void dampSideways(boolean isPaused, Body body) {
        if (!isPaused) {
            // With maxSpeed 5 the dead zone is 5 * 0.3 / 46 ≈ 0.0326. Any x speed beyond that gets
            // a constant opposing force of turnSpeed, and any speed inside it is set to zero.
            if (body.getLinearVelocity().x > deadZone) {
                body.applyForce(-turnSpeed, 0, body.getWorldCenter().x,
                        body.getWorldCenter().y, true);
            } else if (body.getLinearVelocity().x < -deadZone) {
                body.applyForce(turnSpeed, 0, body.getWorldCenter().x,
                        body.getWorldCenter().y, true);
            } else {
                if (body.getLinearVelocity().x != 0) {
                    body.setLinearVelocity(0, body.getLinearVelocity().y);
                }
            }

        }
    }

    private void clampVelocity(float aimX, float aimY, float centerX) {
        float proposedX;
        // This is the change in x velocity that one step of the leftVelocity force would add
        // (force × step / mass). It predicts whether pushing would pass maxSpeed.
        float dt = leftVelocity.x * PhysicsConstants.physicsStep / body.getMass();
        if (aimX > centerX) {
            proposedX = body.getLinearVelocity().x + dt;
            // If the push keeps the speed under maxSpeed it is applied; otherwise the x speed is
            // pinned at maxSpeed and y is kept.
            if (proposedX < maxSpeed) {
                body.applyForce(leftVelocity, body.getWorldCenter(), true);
            } else {
                body.setLinearVelocity(maxSpeed, body.getLinearVelocity().y);
            }
        } else if (aimX < centerX) {
            proposedX = body.getLinearVelocity().x - dt;
            if (proposedX > -maxSpeed) {
                body.applyForce(rightVelocity, body.getWorldCenter(), true);
            } else {
                body.setLinearVelocity(-maxSpeed, body.getLinearVelocity().y);
            }
        } else {
            // An aim exactly at the centre stops the body in both axes.
            body.setLinearVelocity(0, 0);
        }
    }

    private void updateJets(float deltaTime) {
        leftJet.update(deltaTime, body, paused, steeringLeft, steeringRight, steerStrength);
        rightJet.update(deltaTime, body, paused, steeringLeft, steeringRight, steerStrength);
    }

    private void updateSteerStrength() {
        float bodyAngle = body.getAngle() * MathUtils.radiansToDegrees;
        // The tilt is scaled so that 46 degrees gives 1.4, made positive and raised to at least
        // 1.2; for example, 30 degrees gives 0.913, so 1.2 is used.
        steerStrength = (1.4F * bodyAngle) / 46;
        if (steerStrength < 0) {
            steerStrength *= -1;
        }
        steerStrength = Math.max(1.2f, steerStrength);

        // Near upright the bands below replace that value, so small tilts correct more gently:
        // 0.30 under 2 degrees, and at most 0.70 under 15 degrees.
        if (bodyAngle < 2 && bodyAngle > -2) {
            steerStrength = 0.30f;
        } else if (bodyAngle < 5 && bodyAngle > -5) {
            steerStrength = 0.50f;
        } else if (bodyAngle < 10 && bodyAngle > -10) {
            steerStrength = 0.60f;
        } else if (bodyAngle < 15 && bodyAngle > -15) {
            steerStrength = 0.70f;
        }
    }

    private void clampAngle() {
        // At or past ±46 degrees the spin is stopped so the tilt goes no further.
        if ((body.getAngle() * MathUtils.radiansToDegrees) >= 46 ||
                (body.getAngle() * MathUtils.radiansToDegrees) <= -46) {
            body.setAngularVelocity(0);
        }
        if (!paused) {
            alignRotation();
        }
    }

    // Rotates the body back towards upright by the current steer strength.
    private void alignRotation() {
        // Tilts within half the steer strength count as upright.
        float threshold = steerStrength / 2;
        float bodyAngle = body.getAngle() * MathUtils.radiansToDegrees;
        float newAngle = 0;

        if (bodyAngle > threshold) {
            // The target is one steer strength closer to zero and never crosses it. Angular
            // velocity is the gap divided by the step, so the target is reached in one physics
            // step; for example, at 10 degrees with strength 0.7 the target is 9.3 degrees.
            newAngle = (bodyAngle - steerStrength) * MathUtils.degreesToRadians;
            if (newAngle < 0) {
                newAngle = 0;
            }
            float align = (newAngle - body.getAngle()) / PhysicsConstants.physicsStep;
            body.setAngularVelocity(align);
        } else if (bodyAngle < -threshold) {
            newAngle = (bodyAngle + steerStrength) * MathUtils.degreesToRadians;
            if (newAngle > 0) {
                newAngle = 0;
            }
            float align = (newAngle - body.getAngle()) / PhysicsConstants.physicsStep;
            body.setAngularVelocity(align);
        } else if (bodyAngle <= threshold && bodyAngle >= -threshold) {
            newAngle = 0;
            body.setAngularVelocity(newAngle);
        }
    }

    private void attachFixture() {
        // The same 2.4 scale must be passed to getOrigin so the draw pivot matches the fixtures.
        bodyLoader.attachFixtures(body, "rocketBody", fixtureDef, 2.4F, new TaggedValue(3, this));
        position = bodyLoader.getOrigin("rocketBody", 2.4F).cpy();
    }

    private static float size() {
        return 48f;
    }

    public void tuneThrust() {
        thrust = 2.53f;
        // Only thrust changes here; leftVelocity and rightVelocity keep their old values until
        // recomputeVelocities runs again.
        Logger.info(TAG, "Default: 2.4 Updated: " + thrust);
    }

    public void update(float deltaTime) {
        updateJets(deltaTime);
    }

    protected void place(float spawnX, float spawnY) {
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(spawnX, spawnY);
    }

    public void steer(float aimX, float aimY, float centerX) {
        clampVelocity(aimX, aimY, centerX);

        if (aimX < centerX) {
            steeringLeft = true;
            steeringRight = false;
            if (body.getAngle() * MathUtils.radiansToDegrees <= 47) {
                // The radian round trip leaves the angle plus thrust in degrees. If that reaches
                // 46, the body is set to 0.80285144 radians (46 degrees) and its spin stopped; for
                // example, 44 + 2.4 = 46.4.
                if (((body.getAngle() * MathUtils.radiansToDegrees + thrust) * MathUtils.degreesToRadians) * MathUtils.radiansToDegrees >= 46) {
                    body.setTransform(body.getPosition(), 0.80285144f);
                    body.setAngularVelocity(0);

                } else {
                    // Otherwise the spin is set so the body turns thrust degrees within one step.
                    body.setAngularVelocity(leftTargetVelocity());
                }
            }
        } else if (aimX > centerX) {
            steeringLeft = false;
            steeringRight = true;
            if (body.getAngle() * MathUtils.radiansToDegrees >= -47) {
                if (((body.getAngle() * MathUtils.radiansToDegrees - thrust) * MathUtils.degreesToRadians) * MathUtils.radiansToDegrees < -46) {
                    body.setTransform(body.getPosition(), -0.80285144f);
                    body.setAngularVelocity(0);
                } else {
                    body.setAngularVelocity(rightTargetVelocity());
                }
            }
        } else {
            alignRotation();
        }
    }

    public void draw(SpriteBatch batch) {
        rightJet.draw(batch);
        leftJet.draw(batch);

        Vector2 bodyPos = body.getPosition();
        // Body position minus origin gives the sprite's lower-left corner, and the origin is the
        // rotation pivot, both scaled by 20.
        Vector2 offset = bodyPos.sub(position);
        // The alpha from setScale fades only the rocket sprite; the colour is reset afterwards so
        // the shield is drawn unfaded.
        batch.setColor(1f, 1f, 1f, scale);
        batch.draw(sprite, offset.x * 20.0F, offset.y * 20.0F,
                position.x * 20.0F, position.y * 20.0F,
                HEIGHT, WIDTH, 1, 1, body.getAngle() * MathUtils.radiansToDegrees);
        batch.setColor(1f, 1f, 1f, 1f);

        shield.render(batch);
    }

    protected void createBody(World world) {
        body = world.createBody(bodyDef);
        body.setUserData(this);
        body.setLinearVelocity(0, 0);
    }

    public void setPaused(boolean pause) {
        paused = pause;
    }

    public void initialize(float positionX, float positionY, World world) {
        // Order matters: bodyDef is placed before createBody, fixtureDef is filled before fixtures
        // are attached, and mass is reset after the fixtures exist.
        place(positionX, positionY);
        createBody(world);
        configureBody();
        attachFixture();
        body.resetMassData();

        shield = new RocketShield(body);
    }

    public void step(float deltaTime) {
        shield.update(deltaTime);
        // Steer strength comes first because clampAngle, recomputeTurnSpeed and dampSideways all
        // use this step's value.
        updateSteerStrength();
        clampAngle();
        updateJets(deltaTime);
        recomputeTurnSpeed();
        dampSideways(paused, body);
    }

    public void activateShield() {
        shield.activate();
    }

    public void updateExhaust(float deltaTime) {
        updateJets(deltaTime);
    }

    // Sensor fixture with the rocket's collision category and mask bits.
    protected void configureBody() {
        fixtureDef.friction = 1;
        // As a sensor, overlaps with asteroids (0x0004) and with categories 0x0008 and 0x0010 are
        // reported but cause no collision response.
        fixtureDef.isSensor = true;
        fixtureDef.filter.categoryBits = 0x0002;
        fixtureDef.filter.maskBits = (short) (0x0004 | 0x0008 | 0x0010);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void recomputeTurnSpeed() {
        turnSpeed = ((steerStrength * maxSpeed) / 46) / PhysicsConstants.physicsStep;

    }

    public void recomputeVelocities() {
        // With thrust 2.4 and maxSpeed 5 this is 2.4 * 5 / 46 ≈ 0.261, divided by the step.
        // leftVelocity pushes towards +x and rightVelocity towards -x.
        float velocity = ((thrust * maxSpeed) / 46) / PhysicsConstants.physicsStep;
        leftVelocity.x = velocity;
        rightVelocity.x = -velocity;
        deadZone = (maxSpeed * 0.30f) / 46;
    }

    public void explode() {
        sprite = AssetLoader.getAtlas("playAssets.atlas").findRegion("rocketExploded");
    }

    public float leftTargetVelocity() {
        // This equals thrust in radians per step: 2.4 degrees is about 0.0419 radians.
        return (((body.getAngle() * MathUtils.radiansToDegrees + thrust) * MathUtils.degreesToRadians) - body.getAngle()) / PhysicsConstants.physicsStep;
    }

    public float rightTargetVelocity() {
        return (((body.getAngle() * MathUtils.radiansToDegrees - thrust) * MathUtils.degreesToRadians) - body.getAngle()) / PhysicsConstants.physicsStep;
    }

    public void stopJets() {
        rightJet.stop();
        leftJet.stop();
    }

    public float getSteerStrength() {
        return steerStrength;
    }

    public RocketShield getShield() {
        return shield;
    }
}
