package uk.eldatra.swiftrocket.menu;

import a.a.h;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class SpriteFader {

    private static final String TAG = "d";
    private float scale = 0.f;
    private boolean scaled = false;
    private h tweens;

    public SpriteFader() {

        tweens = new h();
    }

    public void update() {
        tweens.a();
    }


    public void setScale(float scale) {
        this.scale = scale;
    }

    public void flash(Sprite sprite) {
        a.a.d veil = a.a.d.a(sprite, 5)
                .d(0);
        a.a.d shrink = a.a.d.a(sprite, 3)
                .a(0.7f, 0.7f);

        a.a.c.o()
                .a(veil)
                .a(shrink)
                .a(tweens);

        a.a.d veil2 = a.a.d.a(sprite, 5, 0.2f)
                .d(0.5f);
        a.a.d grow = a.a.d.a(sprite, 3, 0.2f)
                .a(1.0f, 1.0f);

        a.a.c.o()
                .a(veil2)
                .a(grow)
                .a(tweens);
    }

    public void advance(float delta) {

        // once a pulse has started, time runs at the configured scale
        if (scaled)
            tweens.a(delta * scale);
        else
            tweens.a(delta);
    }

    public void startPulse(Sprite sprite) {
        scaled = true;

        a.a.d pulse = a.a.d.a(sprite, 5, 0.3f)
                .d(0);

        ((a.a.c) a.a.c.o()
                .a(pulse)
                .a(-1, 0)).a(tweens);
    }
}
