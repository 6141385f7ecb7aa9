package uk.eldatra.swiftrocket.menu;

import a.a.f;
import a.a.h;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.l;

import uk.eldatra.swiftrocket.audio.AssetLoader;
import uk.eldatra.swiftrocket.screen.GameScreen;
import uk.eldatra.swiftrocket.util.Logger;

public class FadeTransition {

    private static final String TAG = "c";
    private boolean active;
    private boolean running = false;
    private Sprite veil, backdrop;
    private h tweens;

    public FadeTransition() {

        veil = AssetLoader.getAtlas("playAssets.atlas").b("darkVeil");
        veil.a(GameScreen.gameWidth, GameScreen.gameHeight);

        backdrop = AssetLoader.getAtlas("playAssets.atlas").b("darkVeil");
        backdrop.a(GameScreen.gameWidth, GameScreen.gameHeight);

        tweens = new h();
    }

    public void fadeIn() {
        running = true;
        active = true;
        veil.a(1.0f);

        ((a.a.c) ((a.a.c) a.a.c.o()
            .a(a.a.d.a(veil, 5, 0.5f)
                    .d(0.0f))).a(new f() {
                @Override
                public void a(int type, a.a.a_2<?> source) {

                    running = false;
                    active = false;
                }
            })).a(8).a(tweens);
    }

    public void transitionToMenu(f callback) {
        Logger.info(TAG, "initTweenToMenuState");

        tweens.a();
        active = true;

        veil.a(0.0f);
        ((a.a.c) ((a.a.c) a.a.c.o()
                .a(a.a.d.a(veil, 5, 0.5f)
                        .d(1.0f))).a(callback)).a(8).a(tweens);
    }

    public void update(float dt) {
        tweens.a(dt);
    }

    public void draw(l window) {
        if (active) {
            veil.a(window);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void drawBackdrop(l window) {
        backdrop.a(window);
    }

    public void showBackdrop() {
        tweens.a();
        backdrop.a(0.0f);
        a.a.c.n()
                .a(a.a.d.a(backdrop, 5, 0.4f).d(0.3f))
                .a(tweens);
    }

    public void resetBackdrop() {
        tweens.a();
        backdrop.a(0.0f);
        a.a.c.n()
                .a(a.a.d.a(backdrop, 5, 0.4f).d(0.3f))
                .a(tweens);
    }
}
