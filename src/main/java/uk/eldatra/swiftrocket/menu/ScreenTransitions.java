package uk.eldatra.swiftrocket.menu;

import a.a.f;
import a.a.h;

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

    private static final String TAG = "a";
    private boolean finished = false;

    private PauseOverlay pauseOverlay;
    private ScoreEffect scoreEffect;
    private final GameSettings settings;

    public h tweens;
    private a.a.c createPulse() {
       return (a.a.c) ((a.a.c) a.a.c.n().a(a.a.d.a(scoreEffect.getScore(), 3, 0.5f)
                .a(scoreEffect.scoreTween.endScale(), scoreEffect.scoreTween.endScale())
                .a(a.a.a.a_2.b))
                .a(new f() {
                    @Override
                    public void a(int i, a.a.a_2<?> tween) {
                        scoreEffect.startIncrement();
                    }
                })).a(8);
    }

    public void show() {
        tweens.a();

        pauseOverlay.setButtonsVisible(false);
        scoreEffect.setButtonsVisible(false);

        Sprite title = pauseOverlay.getTitle();

        title.a(pauseOverlay.titleTween.startAlpha());
        title.e(1, pauseOverlay.titleTween.startScale());

        pauseOverlay.getPanel().a(pauseOverlay.panelTween.startAlpha());
        pauseOverlay.getResumeButton().setAlpha(pauseOverlay.resumeTween.startAlpha());
        pauseOverlay.getRestartButton().setAlpha(pauseOverlay.restartTween.startAlpha());
        pauseOverlay.getQuitButton().setAlpha(pauseOverlay.quitTween.startAlpha());

        a.a.c.n()
                .q()
                .a(a.a.d.a(pauseOverlay.getTitle(), 3, 0.2f)
                        .a(1, pauseOverlay.titleTween.endScale())
                        .a(a.a.a.a_2.b))

                .a(a.a.d.a(pauseOverlay.getTitle(), 5, 0.2f).d(pauseOverlay.titleTween.endAlpha()))
                .p()
                .d(0.1f)
                .q()

                .a(a.a.d.a(pauseOverlay.getPanel(), 5, 0.5f).d(pauseOverlay.panelTween.endAlpha()))
                .a(a.a.d.a(pauseOverlay.getResumeButton(), 3, 0.5f).d(pauseOverlay.resumeTween.endAlpha()))
                .a(a.a.d.a(pauseOverlay.getRestartButton(), 3, 0.5f).d(pauseOverlay.restartTween.endAlpha()))
                .a(a.a.d.a(pauseOverlay.getQuitButton(), 3, 0.5f).d(pauseOverlay.quitTween.endAlpha()))
                .r()
                .r()
                .r()
                .a(new f() {
                    @Override
                    public void a(int i, a.a.a_2<?> tween) {
                        pauseOverlay.setButtonsVisible(true);
                    }
                })

                .a(8)
                .a(tweens);
    }

    public ScreenTransitions(PauseOverlay pauseOverlay, ScoreEffect afterEffect, GameSettings gameSettings) {
        tweens = new h();
        this.pauseOverlay = pauseOverlay;
        this.scoreEffect = afterEffect;
        this.settings = gameSettings;
    }

    public void update(float dt) {
        tweens.a(dt);
    }

    public boolean isFinished() {
        return finished;
    }

    public void hide() {
        tweens.a();

        pauseOverlay.setButtonsVisible(false);
        scoreEffect.setButtonsVisible(false);
        finished = true;

        Sprite title = scoreEffect.getTitle();
        Sprite gameOver = scoreEffect.getGameOver();
        Sprite medal = scoreEffect.getMedal();
        Sprite score = scoreEffect.getScore();

        Quad titleQuad = scoreEffect.titleTween;
        title.a(titleQuad.startAlpha());
        title.b(titleQuad.startX(), titleQuad.startY());
        title.e(1, titleQuad.startScale());

        Quad gameOverQuad = scoreEffect.gameOverTween;
        gameOver.b(gameOverQuad.startX(), gameOverQuad.startY());
        gameOver.a(gameOverQuad.startAlpha());

        Quad scoreQuad = scoreEffect.scoreTween;
        score.e(scoreQuad.startScale(), scoreQuad.startScale());

        Quad medalQuad = scoreEffect.medalTween;
        medal.e(medalQuad.startScale(), medalQuad.startScale());
        medal.a(medalQuad.startAlpha());

        scoreEffect.getMenuButton().setAlpha(scoreEffect.menuTween.startAlpha());
        scoreEffect.getReplayButton().setAlpha(scoreEffect.replayTween.startAlpha());

        SoundManager.getInstance().playSound(3);

        a.a.c.n()
                .q()
                .a(a.a.d.a(scoreEffect.getTitle(), 3, 1f)
                        .a(1, scoreEffect.titleTween.endScale()))
                .a(a.a.d.a(scoreEffect.getTitle(), 5, 0.8f).d(scoreEffect.titleTween.endAlpha()))
                .a(a.a.d.a(scoreEffect.getTitle(), 1, 0.7f).a(scoreEffect.titleTween.endX(), scoreEffect.titleTween.endY()))
                .p()
                .d(0.1f)
                .q()
                .a(a.a.d.a(scoreEffect.getGameOver(), 5, 0.8f).d(scoreEffect.gameOverTween.endAlpha()))
                .a(a.a.d.a(scoreEffect.getGameOver(), 1, 0.7f).a(scoreEffect.gameOverTween.endX(), scoreEffect.gameOverTween.endY()))
                .r()
                .r()
                .r()
                .a(new f() {
                    @Override
                    public void a(int i, a.a.a_2<?> tween) {
                        SoundManager.getInstance().playSound(4);
                        createPulse()
                                .a(tweens);
                    }
                })
                .a(8)
                .a(tweens);
    }

    public void playClose() {
        Sprite medal = scoreEffect.getMedal();
        Quad medalQuad = scoreEffect.medalTween;

        SoundManager.getInstance().playSound(5);

        a.a.c.n().q()
                .a(a.a.d.a(medal, 5, 0.2f).d(medalQuad.endAlpha())
                )
                .a(a.a.d.a(medal, 3, 0.4f).a(medalQuad.endScale(), medalQuad.endScale())
                .a(a.a.a.a_2.c))
                .r()
                .a(new f() {
                    @Override
                    public void a(int i, a.a.a_2<?> tween) {
                        leave();
                    }
                })
                .a(8)
                .a(tweens);
    }

    public void leave() {
        SpriteButton menu = scoreEffect.getMenuButton();
        SpriteButton replay = scoreEffect.getReplayButton();

        a.a.c.n().q()
                .a(a.a.d.a(replay, 3, 0.5f).d(scoreEffect.replayTween.endAlpha())
                        .a(a.a.a.b.c))
                .a(a.a.d.a(menu, 3, 0.5f).d(scoreEffect.menuTween.endAlpha())
                        .a(a.a.a.b.c))
                .r()
                .a(new f() {
                    @Override
                    public void a(int i, a.a.a_2<?> tween) {
                        finished = false;
                        GameScreen.services.showAd(new AdClosedListener() {
                            @Override
                            public void onAdClosed(boolean adWatched) {
                                scoreEffect.setButtonsVisible(true);
                                if (adWatched)
                                    settings.setAdsShownCount(settings.getGameStartedCount());
                            }
                        });
                    }
                })
                .a(8)
                .a(tweens);
    }
}
