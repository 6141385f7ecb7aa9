package uk.eldatra.swiftrocket.menu;

import a.a.f;
import a.a.h;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.l;

import uk.eldatra.swiftrocket.audio.AssetLoader;
import uk.eldatra.swiftrocket.audio.SoundManager;
import uk.eldatra.swiftrocket.screen.GameScreen;
import uk.eldatra.swiftrocket.state.State;
import uk.eldatra.swiftrocket.state.menu.LogoView;
import uk.eldatra.swiftrocket.state.menu.MenuLayout;
import uk.eldatra.swiftrocket.state.menu.PrivacyPolicyView;

public class VeilOverlay implements State {

    private Sprite veil;
    private Sprite darkVeil;
    private boolean active = false;
    private boolean veilVisible = false;

    private MenuLayout assets;
    private final float width;
    private final float height;
    private LogoView animations;
    PrivacyPolicyView sprites;

    private boolean pending = false;
    private float elapsed = 0;

    private a.a.c playIntro(f callback) {
        return (a.a.c) ((a.a.c) a.a.c.n().q()

                .a(a.a.d.a(assets.playButton, 1, 0.3f)
                        .a(assets.playPosition.endX(), assets.playPosition.endY())
                        .a(a.a.a.f.c))


                .a(a.a.d.a(assets.quitButton, 1, 0.3f)
                        .a(assets.quitPosition.endX(), assets.quitPosition.endY())
                        .a(a.a.a.c.c))
                .r()

                .q()

                .a(a.a.d.a(assets.gameCenterButton, 2, 0.2f)
                        .a(assets.gameCenterPosition.endScale(), assets.gameCenterPosition.endScale())
                        .a(a.a.a.a_2.b))
                .a(a.a.d.a(assets.soundButton, 2, 0.2f)
                        .a(assets.soundPosition.endScale(), assets.soundPosition.endScale())
                        .a(a.a.a.a_2.b))

                .a(a.a.d.a(sprites.policyButton, 3, 0.1f).d(sprites.policyPosition.endAlpha()))
                .r()
                .a(callback))
                .a(tweens);

    }

    public VeilOverlay(MenuLayout assets, LogoView animations, PrivacyPolicyView sprites) {

        this.width = GameScreen.gameWidth;
        this.height = GameScreen.gameHeight;
        this.assets = assets;
        this.animations = animations;
        this.sprites = sprites;
        this.active = false;

        veil = AssetLoader.getAtlas("menuAssets.pack").b("veil");

        float scale = 1.2f;
        float veilWidth = width * scale;
        float veilHeight = height * scale;
        veil.a(veilWidth, veilHeight);
        veil.b(width / 2 - veilWidth / 2, height / 2 - veilHeight / 2);

        darkVeil = AssetLoader.getAtlas("menuAssets.pack").b("darkVeil");
        darkVeil.a(GameScreen.gameWidth, GameScreen.gameHeight);
    }

    private h tweens = new h();

    @Override
    public void update(float dt) {
        tweens.a(dt);

        // delayed sound, played 0.1s after it was requested
        if (pending) {
            elapsed += dt;
            if (elapsed >= 0.1f) {
                SoundManager.getInstance().playSound(3);

                //reset
                elapsed = 0;
                pending = false;
            }
        }
    }

    @Override
    public boolean canDispose() {
        return true;
    }

    public void playTransitionIn(final f callback) {

        assets.setEnabled(false);
        active = true;

        animations.getSprite().e(animations.logoPosition.startScale(), animations.logoPosition.startScale());
        assets.playButton.setPosition(assets.playPosition.startX(), assets.playPosition.startY());
        assets.quitButton.setPosition(assets.quitPosition.startX(), assets.quitPosition.startY());
        assets.gameCenterButton.setScale(assets.gameCenterPosition.startScale(), assets.gameCenterPosition.startScale());
        assets.soundButton.setScale(assets.soundPosition.startScale(), assets.soundPosition.startScale());

        veil.a(1.0f);
        sprites.policyButton.setAlpha(sprites.policyPosition.startAlpha());

        ((a.a.c) ((a.a.c) a.a.c.n()
                .a(a.a.d.a(veil, 5, 1.0f)
                        .d(0.0f)))
                .a(new f() {
                    @Override
                    public void a(int i, a.a.a_2<?> tween) {
                        active = false;
                    }
                }))
                .a(tweens);

        SoundManager.getInstance().playSound(4);
        ((a.a.c) ((a.a.c) ((a.a.c) a.a.c.n()
                .a(a.a.d.a(animations.getSprite(), 3, 1.0f)
                        .a(animations.logoPosition.endScale(), animations.logoPosition.endScale())))
                .a(4)))
                .a(new f() {
                    @Override
                    public void a(int i, a.a.a_2<?> tween) {
                        SoundManager.getInstance().playSound(3);
                        pending = true;
                        playIntro(callback);
                    }
                })
                .a(tweens);
    }

    @Override
    public void render(l window) {
        if (active) {
            veil.a(window);
        }
        if (veilVisible) {
            darkVeil.a(window);
        }
    }

    public void setVeilVisible(boolean veilVisible) {
        this.veilVisible = veilVisible;
    }

    public void fadeIn(f callback) {
        veilVisible = true;
        darkVeil.a(1f);
        ((a.a.c) ((a.a.c) a.a.c.n()
                .a(a.a.d.a(darkVeil, 5, 0.5f).d(0.0f))).a(callback)).a(8).a(tweens);
    }

    public void fadeOut(f callback) {
        veilVisible = true;
        darkVeil.a(0f);
        ((a.a.c) ((a.a.c) a.a.c.n()
                .a(a.a.d.a(darkVeil, 5, 0.5f).d(1.0f))).a(callback)).a(4).a(tweens);
    }

}
