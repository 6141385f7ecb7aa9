/*
 * Drives one rocket exhaust particle effect. Each update advances the effect and moves it to a
 * point a fixed distance from the body, along the body angle plus a fixed offset. It then shifts
 * every emitter's angle range so the exhaust leans with the rocket's tilt and steering. The base
 * angles from setBaseAngles are the range the emitters snap back to when the rocket is within one
 * degree of upright.
 */
package uk.eldatra.swiftrocket.rocket;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;

public class JetTrail {
    /**
     * These defaults apply only until setBaseAngles is called.
     */
    float baseHighMax = 90;
    float baseHighMin = 90;
    private ParticleEffect effect;
    private float distance;
    private float angleOffset;

    public JetTrail(ParticleEffect effect, float scaleFactor, float travelDistance, float baseAngle) {
        this.effect = effect;
        this.distance = travelDistance;
        this.angleOffset = baseAngle;

        this.effect.scaleEffect(scaleFactor);
        this.effect.start();
    }

    // Tilts the emitters' values according to the rocket's rotation and steering.
    private void adjustParticles(float rotationDegrees, boolean isPaused, boolean leftSteering, boolean rightSteering, float influence) {
        for (ParticleEmitter emitter : this.effect.getEmitters()) {
            float highMax = emitter.getAngle().getHighMax();
            float highMin = emitter.getAngle().getHighMin();

            // While paused and steering left, the range moves up by Rocket.thrust on each update
            // until highMax reaches base plus 46; from 115 it goes to 117.4, then 119.8, and so
            // on.
            if (rotationDegrees < 46 & isPaused && leftSteering && highMax < baseHighMax + 46) {
                highMax += Rocket.thrust;
                highMin += Rocket.thrust;
            }

            // When not paused and tilted left, the range eases back towards base by the given
            // influence on each update.
            if (rotationDegrees <= 46 & rotationDegrees > 0 && !isPaused && highMax > baseHighMax) {
                highMax -= influence;
                highMin -= influence;
            }
            if (rotationDegrees > -46 & isPaused && rightSteering && highMax > baseHighMax - 46) {
                highMax -= Rocket.thrust;
                highMin -= Rocket.thrust;
            }
            if (rotationDegrees >= -46 & rotationDegrees < 0 && !isPaused && highMax < baseHighMax) {
                highMax += influence;
                highMin += influence;
            }

            // Within one degree of upright the range snaps to base, overriding every shift above.
            if (rotationDegrees >= -1 && rotationDegrees <= 1) {
                highMin = baseHighMin;
                highMax = baseHighMax;
            }
            emitter.getAngle().setHighMax(highMax);
            emitter.getAngle().setHighMin(highMin);
        }
    }

    private void followBody(Body target) {
        // The offset is subtracted from the scaled body position, so the effect sits distance
        // units away, opposite the direction of body angle plus angleOffset.
        float offsetX = distance * MathUtils.cos(target.getAngle() + angleOffset);
        float offsetY = distance * MathUtils.sin(target.getAngle() + angleOffset);
        float centerX = target.getPosition().x * 20.0F - offsetX;
        float centerY = target.getPosition().y * 20.0F - offsetY;
        effect.setPosition(centerX, centerY);
    }

    public void stop() {
        // Only the first emitter is made non-continuous, so it finishes its current cycle and then
        // stops emitting.
        effect.getEmitters().first().setContinuous(false);
    }

    public void setBaseAngles(float highMax, float highMin) {
        this.baseHighMax = highMax;
        this.baseHighMin = highMin;
    }

    public void update(float deltaTime, Body target, boolean isPaused, boolean leftSteering, boolean rightSteering, float influence) {
        effect.update(deltaTime);
        followBody(target);
        adjustParticles(target.getAngle() * MathUtils.radiansToDegrees, isPaused, leftSteering, rightSteering, influence);
    }

    public void draw(SpriteBatch spriteBatch) {
        effect.draw(spriteBatch);
    }
}
