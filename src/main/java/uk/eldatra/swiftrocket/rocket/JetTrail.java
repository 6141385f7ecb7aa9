package uk.eldatra.swiftrocket.rocket;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;

public class JetTrail {
    float offsetX = 90;
    float offsetY = 90;
    private ParticleEffect emitter;
    private float distance;
    private float angleOffset;

    public JetTrail(ParticleEffect effect, float scaleFactor, float travelDistance, float baseAngle) {
        this.emitter = effect;
        this.distance = travelDistance;
        this.angleOffset = baseAngle;

        this.emitter.scaleEffect(scaleFactor);
        this.emitter.start();
    }

    // Tilts the emitters' values according to the rocket's rotation and steering.
    private void adjustParticles(float rotationDegrees, boolean isPaused, boolean leftSteering, boolean rightSteering, float influence) {
        for (ParticleEmitter particle : this.emitter.getEmitters()) {
            float posX = particle.getAngle().getHighMax();
            float posY = particle.getAngle().getHighMin();

            if (rotationDegrees < 46 & isPaused && leftSteering && posX < offsetX + 46) {
                posX += Rocket.thrust;
                posY += Rocket.thrust;
            }

            if (rotationDegrees <= 46 & rotationDegrees > 0 && !isPaused && posX > offsetX) {
                posX -= influence;
                posY -= influence;
            }
            if (rotationDegrees > -46 & isPaused && rightSteering && posX > offsetX - 46) {
                posX -= Rocket.thrust;
                posY -= Rocket.thrust;
            }
            if (rotationDegrees >= -46 & rotationDegrees < 0 && !isPaused && posX < offsetX) {
                posX += influence;
                posY += influence;
            }

            if (rotationDegrees >= -1 && rotationDegrees <= 1) {
                posY = offsetY;
                posX = offsetX;
            }
            particle.getAngle().setHighMax(posX);
            particle.getAngle().setHighMin(posY);
        }
    }

    private void followBody(Body target) {
        float offsetX = distance * MathUtils.cos(target.getAngle() + angleOffset);
        float offsetY = distance * MathUtils.sin(target.getAngle() + angleOffset);
        float centerX = target.getPosition().x * 20.0F - offsetX;
        float centerY = target.getPosition().y * 20.0F - offsetY;
        emitter.setPosition(centerX, centerY);
    }

    public void stop() {
        emitter.getEmitters().first().setContinuous(false);
    }

    public void setOffset(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    public void update(float deltaTime, Body target, boolean isPaused, boolean leftSteering, boolean rightSteering, float influence) {
        emitter.update(deltaTime);
        followBody(target);
        adjustParticles(target.getAngle() * MathUtils.radiansToDegrees, isPaused, leftSteering, rightSteering, influence);
    }

    public void draw(SpriteBatch spriteBatch) {
        emitter.draw(spriteBatch);
    }
}
