package uk.eldatra.swiftrocket.core.pool;

import com.badlogic.gdx.graphics.g2d.g;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.l;

public class EffectWrapper {

    private g effect;

    public EffectWrapper(g effect, float x, float y) {
        this.effect = effect;
        this.setPosition(x, y);
        effect.a();
    }

    public void stop() {
        h glowEmitter = (h) effect.e().c();
        glowEmitter.a(false);
    }

    public void setPosition(float x, float y) {
        effect.a(x, y);
    }

    public void update (float centreX, float centreY, float delta) {
        effect.a(centreX, centreY);
        effect.a(delta);
    }

    public void draw(l batch) {
        effect.a(batch);
    }
}
