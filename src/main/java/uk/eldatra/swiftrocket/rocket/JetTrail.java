package uk.eldatra.swiftrocket.rocket;

import com.badlogic.gdx.graphics.g2d.g;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.math.d;
import com.badlogic.gdx.physics.box2d.Body;

public class JetTrail {
    float offsetX = 90;
    float offsetY = 90;
    private g emitter;
    private float distance;
    private float angleOffset;

    public JetTrail(g effect, float scaleFactor, float travelDistance, float baseAngle) {
        this.emitter = effect;
        this.distance = travelDistance;
        this.angleOffset = baseAngle;

        this.emitter.b(scaleFactor);
        this.emitter.a();
    }

    // Tilts the emitters' values according to the rocket's rotation and steering.
    private void adjustParticles(float rotationDegrees, boolean isPaused, boolean leftSteering, boolean rightSteering, float influence) {
        for (h particle : this.emitter.e()) {
            float posX = particle.e().d();
            float posY = particle.e().c();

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
            particle.e().d(posX);
            particle.e().c(posY);
        }
    }

    private void followBody(Body target) {
        float offsetX = distance * d.b(target.b() + angleOffset);
        float offsetY = distance * d.a(target.b() + angleOffset);
        float centerX = target.a().d * 20.0F - offsetX;
        float centerY = target.a().e * 20.0F - offsetY;
        emitter.a(centerX, centerY);
    }

    public void stop() {
        ((h) emitter.e().c()).a(false);
    }

    public void setOffset(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    public void update(float deltaTime, Body target, boolean isPaused, boolean leftSteering, boolean rightSteering, float influence) {
        emitter.a(deltaTime);
        followBody(target);
        adjustParticles(target.b() * 57.295776F, isPaused, leftSteering, rightSteering, influence);
    }

    public void draw(l spriteBatch) {
        emitter.a(spriteBatch);
    }
}
