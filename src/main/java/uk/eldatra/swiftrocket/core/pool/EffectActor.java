package uk.eldatra.swiftrocket.core.pool;

import com.badlogic.gdx.graphics.g2d.g;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.l;

import uk.eldatra.swiftrocket.audio.AssetLoader;

public class EffectActor {

    private g effect;
    private boolean emitting;

    public EffectActor(String effectPath) {

        effect = new g(AssetLoader.getAnimation(effectPath));
    }

    public void update(float delta) {

        if (effect.d()) {
            emitting = false;
        }

        if (emitting) {
            effect.a(delta);
        }
    }

    public void play(float x, float y) {

        effect.a(x, y);

        h emitter = (h) effect.e().c();

        // randomly flip the emission direction
        if (com.badlogic.gdx.math.d.a()) {
            emitter.e().b(0.0f);
        } else {
            emitter.e().b(180.0f);
        }

        if (!effect.d()) {
            effect.a();
        } else {
            effect.b();
        }

        emitting = true;
    }


    public void draw(l batch) {

        if (emitting) {
            effect.a(batch);
        }
    }

}
