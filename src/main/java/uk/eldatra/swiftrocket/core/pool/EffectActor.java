/*
 * A one-shot particle effect that plays at a chosen point and is updated and drawn only while the
 * emitting flag is set. play starts or restarts the effect and sets the flag. update clears the
 * flag once libGDX reports the effect complete, and from then on draw does nothing.
 */
package uk.eldatra.swiftrocket.core.pool;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

import uk.eldatra.swiftrocket.audio.AssetLoader;

public class EffectActor {

    private ParticleEffect effect;
    private boolean emitting;

    public EffectActor(String effectPath) {

        effect = new ParticleEffect(AssetLoader.getParticleEffect(effectPath));
    }

    public void update(float delta) {

        if (effect.isComplete()) {
            emitting = false;
        }

        if (emitting) {
            effect.update(delta);
        }
    }

    public void play(float x, float y) {

        effect.setPosition(x, y);

        ParticleEmitter emitter = effect.getEmitters().first();

        // randomly flip the emission direction
        if (MathUtils.randomBoolean()) {
            // The choice between 0 and 180 decides which way the first emitter sprays on this
            // play.
            emitter.getAngle().setHigh(0.0f);
        } else {
            emitter.getAngle().setHigh(180.0f);
        }

        // A finished effect is reset, and any other effect is started.
        if (!effect.isComplete()) {
            effect.start();
        } else {
            effect.reset();
        }

        emitting = true;
    }


    public void draw(SpriteBatch batch) {

        if (emitting) {
            effect.draw(batch);
        }
    }

}
