/*
 * Runs sprite effects on a private TweenManager whose clock can be rescaled: advance passes it the
 * frame delta, multiplied by the configured scale once startPulse has run. flash snaps a sprite to
 * a start state and tweens it back up, and startPulse loops a fade until stop kills all tweens.
 */
package uk.eldatra.swiftrocket.menu;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class SpriteFader {

    private static final String TAG = "SpriteFader";
    /**
     * Defaults to 0, so if startPulse runs before setScale, advance passes 0 and every tween on
     * the manager freezes.
     */
    private float scale = 0.f;
    /**
     * Set by startPulse and never cleared, not even by stop.
     */
    private boolean scaled = false;
    private TweenManager tweens;

    public SpriteFader() {

        tweens = new TweenManager();
    }

    public void stop() {
        tweens.killAll();
    }


    public void setScale(float scale) {
        this.scale = scale;
    }

    public void flash(Sprite sprite) {
        // Zero-duration sets put type 5 at 0 and type 3 at 0.7 on both axes when the manager next
        // updates.
        Tween veil = Tween.set(sprite, 5)
                .target(0);
        Tween shrink = Tween.set(sprite, 3)
                .target(0.7f, 0.7f);

        Timeline.createParallel()
                .push(veil)
                .push(shrink)
                .start(tweens);

        // Started on the same manager right after the instant sets, this carries type 5 to 0.5 and
        // type 3 to 1.0 over 0.2s.
        Tween veil2 = Tween.to(sprite, 5, 0.2f)
                .target(0.5f);
        Tween grow = Tween.to(sprite, 3, 0.2f)
                .target(1.0f, 1.0f);

        Timeline.createParallel()
                .push(veil2)
                .push(grow)
                .start(tweens);
    }

    public void advance(float delta) {

        // once a pulse has started, time runs at the configured scale
        if (scaled)
            tweens.update(delta * scale);
        else
            tweens.update(delta);
    }

    public void startPulse(Sprite sprite) {
        scaled = true;

        Tween pulse = Tween.to(sprite, 5, 0.3f)
                .target(0);

        // repeatYoyo with INFINITY and no delay plays the 0.3s fade to 0 and back again without
        // end; only stop ends it.
        Timeline.createParallel()
                .push(pulse)
                .repeatYoyo(Tween.INFINITY, 0).start(tweens);
    }
}
