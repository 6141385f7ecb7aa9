/*
 * Drives a full-screen veil sprite and a separate backdrop sprite cut from the same atlas region,
 * with both tweened by one private TweenManager. Nothing moves until update is called each frame
 * with the elapsed time. draw paints the veil only while active is set, and drawBackdrop paints
 * the backdrop every time it is called. fadeIn, transitionToMenu, showBackdrop and resetBackdrop
 * each start a timeline on the shared manager, and all but fadeIn first kill every tween on it, so
 * starting one of them cancels the others.
 */
package uk.eldatra.swiftrocket.menu;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import uk.eldatra.swiftrocket.audio.AssetLoader;
import uk.eldatra.swiftrocket.screen.GameScreen;
import uk.eldatra.swiftrocket.util.Logger;

public class FadeTransition {

    private static final String TAG = "FadeTransition";
    /**
     * Set by fadeIn and transitionToMenu; only fadeIn's completion callback clears it, so after
     * transitionToMenu the veil keeps being drawn.
     */
    private boolean active;
    /**
     * Set only by fadeIn and cleared when that fade completes; transitionToMenu never touches it.
     */
    private boolean running = false;
    private Sprite veil, backdrop;
    private TweenManager tweens;

    public FadeTransition() {

        veil = AssetLoader.getAtlas("playAssets.atlas").createSprite("darkVeil");
        veil.setSize(GameScreen.gameWidth, GameScreen.gameHeight);

        backdrop = AssetLoader.getAtlas("playAssets.atlas").createSprite("darkVeil");
        backdrop.setSize(GameScreen.gameWidth, GameScreen.gameHeight);

        tweens = new TweenManager();
    }

    public void fadeIn() {
        running = true;
        active = true;
        // The veil starts at 1 and tween type 5 takes it to 0 over 0.5s; on COMPLETE both flags
        // drop, so draw stops painting it.
        veil.setAlpha(1.0f);

        Timeline.createParallel()
            .push(Tween.to(veil, 5, 0.5f)
                    .target(0.0f)).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {

                    running = false;
                    active = false;
                }
            }).setCallbackTriggers(TweenCallback.COMPLETE).start(tweens);
    }

    public void transitionToMenu(TweenCallback callback) {
        Logger.info(TAG, "initTweenToMenuState");

        // Cancels any tween in flight, including a fadeIn and its callback, before the veil is
        // reset to 0 and tweened to 1 over 0.5s; the caller's callback runs on COMPLETE.
        tweens.killAll();
        active = true;

        veil.setAlpha(0.0f);
        Timeline.createParallel()
                .push(Tween.to(veil, 5, 0.5f)
                        .target(1.0f)).setCallback(callback).setCallbackTriggers(TweenCallback.COMPLETE).start(tweens);
    }

    public void update(float dt) {
        tweens.update(dt);
    }

    public void draw(SpriteBatch window) {
        if (active) {
            veil.draw(window);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void drawBackdrop(SpriteBatch window) {
        backdrop.draw(window);
    }

    public void showBackdrop() {
        // showBackdrop and resetBackdrop run identical steps: cancel all tweens, including any
        // veil fade, then take the backdrop from 0 to 0.3 over 0.4s.
        tweens.killAll();
        backdrop.setAlpha(0.0f);
        Timeline.createSequence()
                .push(Tween.to(backdrop, 5, 0.4f).target(0.3f))
                .start(tweens);
    }

    public void resetBackdrop() {
        tweens.killAll();
        backdrop.setAlpha(0.0f);
        Timeline.createSequence()
                .push(Tween.to(backdrop, 5, 0.4f).target(0.3f))
                .start(tweens);
    }
}
