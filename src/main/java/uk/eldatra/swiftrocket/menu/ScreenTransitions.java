/*
 * Sequences the pause and game-over panels with tweens on one public TweenManager, which the owner
 * must advance through update. showPausePanel fades and stretches the pause panel in, then fades
 * its title and three buttons, and makes the pause buttons usable only once everything has
 * finished. On the game-over path, showGameOverPanel animates the panel and title, and its
 * completion plays a sound and starts a score pulse that ends by calling
 * scoreEffect.startIncrement. showMedal reveals the medal and hands off to showButtons, which
 * fades in two buttons and asks the game-start listener to show an ad before enabling them.
 */
package uk.eldatra.swiftrocket.menu;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Circ;

import com.badlogic.gdx.graphics.g2d.Sprite;

import uk.eldatra.swiftrocket.services.AdClosedListener;
import uk.eldatra.swiftrocket.audio.SoundManager;
import uk.eldatra.swiftrocket.buttons.SpriteButton;
import uk.eldatra.swiftrocket.screen.GameScreen;
import uk.eldatra.swiftrocket.hud.Hud.PauseOverlay;
import uk.eldatra.swiftrocket.hud.Hud.ScoreEffect;
import uk.eldatra.swiftrocket.util.Quad;
import uk.eldatra.swiftrocket.util.settings.GameSettings;

public class ScreenTransitions {

    private static final String TAG = "ScreenTransitions";
    /**
     * Raised by showGameOverPanel and lowered in showButtons' completion callback, before the ad
     * is requested; isFinished reports it.
     */
    private boolean finished = false;

    private PauseOverlay pauseOverlay;
    private ScoreEffect scoreEffect;
    private final GameSettings settings;

    /**
     * Every timeline in this class runs on this manager; showPausePanel and showGameOverPanel call
     * killAll on it first, which also drops any pending pulse, medal or button timeline along with
     * its callback.
     */
    public TweenManager tweens;
    /**
     * Builds but does not start a 0.5s Back.OUT type 3 tween of the score sprite to scoreTween's
     * end scale on both axes; on completion it begins the score increment. The caller must start
     * it on a manager.
     */
    private Timeline createPulse() {
       return Timeline.createSequence().push(Tween.to(scoreEffect.getScoreSprite(), 3, 0.5f)
                .target(scoreEffect.scoreTween.endScale(), scoreEffect.scoreTween.endScale())
                .ease(Back.OUT))
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> tween) {
                        scoreEffect.startIncrement();
                    }
                }).setCallbackTriggers(TweenCallback.COMPLETE);
    }

    public void showPausePanel() {
        tweens.killAll();

        // Both overlays' buttons are disabled while the panel animates; only the pause buttons are
        // re-enabled at the end.
        pauseOverlay.setButtonsVisible(false);
        scoreEffect.setButtonsVisible(false);

        Sprite panel = pauseOverlay.getHolder();

        // Start values come from the panel quad; setScale(1, s) fixes x at 1, so only the vertical
        // scale changes.
        panel.setAlpha(pauseOverlay.panelTween.startAlpha());
        panel.setScale(1, pauseOverlay.panelTween.startScale());

        pauseOverlay.getTitleSprite().setAlpha(pauseOverlay.titleTween.startAlpha());
        pauseOverlay.getResumeButton().setBatchAlpha(pauseOverlay.resumeTween.startAlpha());
        pauseOverlay.getLeftButton().setBatchAlpha(pauseOverlay.restartTween.startAlpha());
        pauseOverlay.getRightButton().setBatchAlpha(pauseOverlay.quitTween.startAlpha());

        // Panel type 3 and type 5 tweens run for 0.2s in parallel with a nested sequence: a 0.1s
        // pause, then 0.5s tweens of the title and three buttons; the longest branch is 0.6s, so
        // the callback fires about 0.4s after the panel settles.
        Timeline.createSequence()
                .beginParallel()
                .push(Tween.to(pauseOverlay.getHolder(), 3, 0.2f)
                        .target(1, pauseOverlay.panelTween.endScale())
                        .ease(Back.OUT))

                .push(Tween.to(pauseOverlay.getHolder(), 5, 0.2f).target(pauseOverlay.panelTween.endAlpha()))
                .beginSequence()
                .pushPause(0.1f)
                .beginParallel()

                .push(Tween.to(pauseOverlay.getTitleSprite(), 5, 0.5f).target(pauseOverlay.titleTween.endAlpha()))
                .push(Tween.to(pauseOverlay.getResumeButton(), 3, 0.5f).target(pauseOverlay.resumeTween.endAlpha()))
                .push(Tween.to(pauseOverlay.getLeftButton(), 3, 0.5f).target(pauseOverlay.restartTween.endAlpha()))
                .push(Tween.to(pauseOverlay.getRightButton(), 3, 0.5f).target(pauseOverlay.quitTween.endAlpha()))
                .end()
                .end()
                .end()
                .setCallback(new TweenCallback() {
                    // Runs on COMPLETE of the whole sequence, so the buttons respond only after
                    // every element has reached its end value.
                    @Override
                    public void onEvent(int i, BaseTween<?> tween) {
                        pauseOverlay.setButtonsVisible(true);
                    }
                })

                .setCallbackTriggers(TweenCallback.COMPLETE)
                .start(tweens);
    }

    public ScreenTransitions(PauseOverlay pauseOverlay, ScoreEffect scoreEffect, GameSettings gameSettings) {
        tweens = new TweenManager();
        this.pauseOverlay = pauseOverlay;
        this.scoreEffect = scoreEffect;
        this.settings = gameSettings;
    }

    public void update(float dt) {
        tweens.update(dt);
    }

    public boolean isFinished() {
        return finished;
    }

    public void showGameOverPanel() {
        tweens.killAll();

        pauseOverlay.setButtonsVisible(false);
        scoreEffect.setButtonsVisible(false);
        // Set before the animation starts, so isFinished is true for the whole game-over reveal.
        finished = true;

        Sprite panel = scoreEffect.getHolder();
        Sprite gameOver = scoreEffect.getTitleSprite();
        Sprite medal = scoreEffect.getMedalSprite();
        Sprite score = scoreEffect.getScoreSprite();

        Quad panelQuad = scoreEffect.panelTween;
        panel.setAlpha(panelQuad.startAlpha());
        // Panel and title are placed at their quads' (U2, V2) and later tweened with type 1 toward
        // (U, V).
        panel.setPosition(panelQuad.getU2(), panelQuad.getV2());
        panel.setScale(1, panelQuad.startScale());

        Quad gameOverQuad = scoreEffect.gameOverTween;
        gameOver.setPosition(gameOverQuad.getU2(), gameOverQuad.getV2());
        gameOver.setAlpha(gameOverQuad.startAlpha());

        Quad scoreQuad = scoreEffect.scoreTween;
        // Score and medal start at their quads' start scale; the medal also takes its start alpha
        // and holds it until showMedal runs.
        score.setScale(scoreQuad.startScale(), scoreQuad.startScale());

        Quad medalQuad = scoreEffect.medalTween;
        medal.setScale(medalQuad.startScale(), medalQuad.startScale());
        medal.setAlpha(medalQuad.startAlpha());

        scoreEffect.getRightButton().setBatchAlpha(scoreEffect.quitTween.startAlpha());
        scoreEffect.getLeftButton().setBatchAlpha(scoreEffect.restartTween.startAlpha());

        // Sound 3 plays as the reveal begins; sound 4 plays when it completes.
        SoundManager.getInstance().playSound(3);

        // Parallel branches last 1s, 0.8s, 0.7s and 0.1s + 0.8s = 0.9s for the title, so the
        // completion callback fires at the 1s mark.
        Timeline.createSequence()
                .beginParallel()
                .push(Tween.to(scoreEffect.getHolder(), 3, 1f)
                        .target(1, scoreEffect.panelTween.endScale()))
                .push(Tween.to(scoreEffect.getHolder(), 5, 0.8f).target(scoreEffect.panelTween.endAlpha()))
                .push(Tween.to(scoreEffect.getHolder(), 1, 0.7f).target(scoreEffect.panelTween.getU(), scoreEffect.panelTween.getV()))
                .beginSequence()
                .pushPause(0.1f)
                .beginParallel()
                .push(Tween.to(scoreEffect.getTitleSprite(), 5, 0.8f).target(scoreEffect.gameOverTween.endAlpha()))
                .push(Tween.to(scoreEffect.getTitleSprite(), 1, 0.7f).target(scoreEffect.gameOverTween.getU(), scoreEffect.gameOverTween.getV()))
                .end()
                .end()
                .end()
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> tween) {
                        SoundManager.getInstance().playSound(4);
                        // The pulse starts on the same manager, so a later killAll from either
                        // panel method also cancels it and its increment callback.
                        createPulse()
                                .start(tweens);
                    }
                })
                .setCallbackTriggers(TweenCallback.COMPLETE)
                .start(tweens);
    }

    /**
     * Does not kill existing tweens and runs alongside them; the medal's type 5 tween lasts 0.2s
     * and its Back.INOUT scale tween 0.4s, so showButtons is called after 0.4s.
     */
    public void showMedal() {
        Sprite medal = scoreEffect.getMedalSprite();
        Quad medalQuad = scoreEffect.medalTween;

        SoundManager.getInstance().playSound(5);

        Timeline.createSequence().beginParallel()
                .push(Tween.to(medal, 5, 0.2f).target(medalQuad.endAlpha())
                )
                .push(Tween.to(medal, 3, 0.4f).target(medalQuad.endScale(), medalQuad.endScale())
                .ease(Back.INOUT))
                .end()
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> tween) {
                        showButtons();
                    }
                })
                .setCallbackTriggers(TweenCallback.COMPLETE)
                .start(tweens);
    }

    /**
     * Both buttons tween type 3 over 0.5s with Circ.INOUT; they stay disabled until the ad
     * listener reports that the ad has closed.
     */
    public void showButtons() {
        SpriteButton menu = scoreEffect.getRightButton();
        SpriteButton replay = scoreEffect.getLeftButton();

        Timeline.createSequence().beginParallel()
                .push(Tween.to(replay, 3, 0.5f).target(scoreEffect.restartTween.endAlpha())
                        .ease(Circ.INOUT))
                .push(Tween.to(menu, 3, 0.5f).target(scoreEffect.quitTween.endAlpha())
                        .ease(Circ.INOUT))
                .end()
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> tween) {
                        // Cleared before the ad request, so isFinished turns false while the ad
                        // may still be on screen.
                        finished = false;
                        GameScreen.gameStartListener.showAd(new AdClosedListener() {
                            @Override
                            public void onAdClosed(boolean adWatched) {
                                // Buttons are enabled on close whether or not the ad was watched.
                                scoreEffect.setButtonsVisible(true);
                                // Only a watched ad stores the current games-started count as the
                                // ads-shown count.
                                if (adWatched)
                                    settings.setAdsShownCount(settings.getGameStartedCount());
                            }
                        });
                    }
                })
                .setCallbackTriggers(TweenCallback.COMPLETE)
                .start(tweens);
    }
}
