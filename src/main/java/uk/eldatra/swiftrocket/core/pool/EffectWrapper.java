/*
 * Holds a particle effect that starts in the constructor and is moved to a given centre on every
 * update, so it can follow a moving body. stop turns off looping on the first emitter, so that
 * emitter ends after its current cycle.
 */
package uk.eldatra.swiftrocket.core.pool;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class EffectWrapper {

    private ParticleEffect effect;

    public EffectWrapper(ParticleEffect effect, float x, float y) {
        this.effect = effect;
        this.setPosition(x, y);
        effect.start();
    }

    public void stop() {
        ParticleEmitter glowEmitter = effect.getEmitters().first();
        glowEmitter.setContinuous(false);
    }

    public void setPosition(float x, float y) {
        effect.setPosition(x, y);
    }

    public void update (float centreX, float centreY, float delta) {
        effect.setPosition(centreX, centreY);
        effect.update(delta);
    }

    public void draw(SpriteBatch batch) {
        effect.draw(batch);
    }
}
