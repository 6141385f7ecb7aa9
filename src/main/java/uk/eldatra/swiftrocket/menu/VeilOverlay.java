/*
 * Menu-screen State that plays the menu's opening animation and fades a full-screen dark veil in
 * or out. playTransitionIn fades an oversized veil away over 1s while the logo scales up. When the
 * logo tween ends, it plays a sound, arms a second delayed sound and runs playIntro, which moves
 * the play and quit buttons into place and then scales two buttons and fades the policy button
 * before calling the caller's callback. update must run every frame, because it both advances the
 * private TweenManager and counts down the delayed sound.
 */
package uk.eldatra.swiftrocket.menu;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Sine;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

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
    /**
     * True only while the oversized veil fades out; cleared by that fade's sequence callback.
     */
    private boolean active = false;
    /**
     * Set by fadeIn, fadeOut and setVeilVisible, and cleared only by setVeilVisible(false), so
     * after fadeIn the dark veil keeps being drawn at alpha 0.
     */
    private boolean veilVisible = false;

    private MenuLayout menuLayout;
    private final float width;
    private final float height;
    private LogoView logo;
    PrivacyPolicyView privacyPolicy;

    /**
     * pending and elapsed form a one-shot delay: update adds dt to elapsed until it reaches 0.1s,
     * then plays sound 3 and resets both.
     */
    private boolean pending = false;
    private float elapsed = 0;

    /**
     * Two phases in sequence: the play and quit buttons tween type 1 to their quads' (U, V) over
     * 0.3s, then the gameCenter and sound buttons scale with Back.OUT over 0.2s while the policy
     * button fades over 0.1s; the callback runs after 0.5s. The timeline is started here as well
     * as returned.
     */
    private Timeline playIntro(TweenCallback callback) {
        return Timeline.createSequence().beginParallel()

                .push(Tween.to(menuLayout.playButton, 1, 0.3f)
                        .target(menuLayout.playPosition.getU(), menuLayout.playPosition.getV())
                        .ease(Sine.INOUT))


                .push(Tween.to(menuLayout.quitButton, 1, 0.3f)
                        .target(menuLayout.quitPosition.getU(), menuLayout.quitPosition.getV())
                        .ease(Cubic.INOUT))
                .end()

                .beginParallel()

                .push(Tween.to(menuLayout.gameCenterButton, 2, 0.2f)
                        .target(menuLayout.gameCenterPosition.endScale(), menuLayout.gameCenterPosition.endScale())
                        .ease(Back.OUT))
                .push(Tween.to(menuLayout.soundButton, 2, 0.2f)
                        .target(menuLayout.soundPosition.endScale(), menuLayout.soundPosition.endScale())
                        .ease(Back.OUT))

                .push(Tween.to(privacyPolicy.policyButton, 3, 0.1f).target(privacyPolicy.policyPosition.endAlpha()))
                .end()
                .setCallback(callback)
                .start(tweens);

    }

    public VeilOverlay(MenuLayout menuLayout, LogoView logo, PrivacyPolicyView privacyPolicy) {

        this.width = GameScreen.gameWidth;
        this.height = GameScreen.gameHeight;
        this.menuLayout = menuLayout;
        this.logo = logo;
        this.privacyPolicy = privacyPolicy;
        this.active = false;

        veil = AssetLoader.getAtlas("menuAssets.pack").createSprite("veil");

        // The veil is 1.2 times the game size and centred: with width 480, veilWidth is 576 and x
        // is 240 - 288 = -48, so 48 units overhang each side.
        float scale = 1.2f;
        float veilWidth = width * scale;
        float veilHeight = height * scale;
        veil.setSize(veilWidth, veilHeight);
        veil.setPosition(width / 2 - veilWidth / 2, height / 2 - veilHeight / 2);

        darkVeil = AssetLoader.getAtlas("menuAssets.pack").createSprite("darkVeil");
        darkVeil.setSize(GameScreen.gameWidth, GameScreen.gameHeight);
    }

    /**
     * A field initializer, so the manager exists before the constructor body runs, even though it
     * is declared below the methods that use it.
     */
    private TweenManager tweens = new TweenManager();

    @Override
    public void update(float dt) {
        tweens.update(dt);

        // delayed sound, played 0.1s after it was requested
        if (pending) {
            elapsed += dt;
            // Compared with >= so a frame that overshoots still fires; any time past 0.1s is
            // dropped when elapsed resets to 0.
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

    public void playTransitionIn(final TweenCallback callback) {

        // Menu input is turned off before the intro; nothing in this class turns it back on.
        menuLayout.setEnabled(false);
        active = true;

        // Logo, buttons and policy button go back to their start values, so the intro always plays
        // from the same pose.
        logo.getSprite().setScale(logo.logoPosition.startScale(), logo.logoPosition.startScale());
        menuLayout.playButton.setPosition(menuLayout.playPosition.getU2(), menuLayout.playPosition.getV2());
        menuLayout.quitButton.setPosition(menuLayout.quitPosition.getU2(), menuLayout.quitPosition.getV2());
        menuLayout.gameCenterButton.setScale(menuLayout.gameCenterPosition.startScale(), menuLayout.gameCenterPosition.startScale());
        menuLayout.soundButton.setScale(menuLayout.soundPosition.startScale(), menuLayout.soundPosition.startScale());

        veil.setAlpha(1.0f);
        privacyPolicy.policyButton.setBatchAlpha(privacyPolicy.policyPosition.startAlpha());

        Timeline.createSequence()
                .push(Tween.to(veil, 5, 1.0f)
                        .target(0.0f))
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> tween) {
                        active = false;
                    }
                })
                .start(tweens);

        // Sound 4 plays as the logo starts scaling; sound 3 plays when the logo tween ends and
        // again 0.1s later through the pending counter in update.
        SoundManager.getInstance().playSound(4);
        Timeline.createSequence()
                .push(Tween.to(logo.getSprite(), 3, 1.0f)
                        .target(logo.logoPosition.endScale(), logo.logoPosition.endScale()))
                .setCallbackTriggers(TweenCallback.END)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> tween) {
                        SoundManager.getInstance().playSound(3);
                        pending = true;
                        // Starts the intro on the same manager from inside a callback; the
                        // caller's callback is passed through and runs when the intro finishes.
                        playIntro(callback);
                    }
                })
                .start(tweens);
    }

    @Override
    public void render(SpriteBatch window) {
        if (active) {
            veil.draw(window);
        }
        // The dark veil draws after the oversized veil, so it paints on top when both are shown.
        if (veilVisible) {
            darkVeil.draw(window);
        }
    }

    public void setVeilVisible(boolean veilVisible) {
        this.veilVisible = veilVisible;
    }

    /**
     * Dark veil goes from 1 to 0 over 0.5s, with the callback on COMPLETE; veilVisible stays true
     * afterwards.
     */
    public void fadeIn(TweenCallback callback) {
        veilVisible = true;
        darkVeil.setAlpha(1f);
        Timeline.createSequence()
                .push(Tween.to(darkVeil, 5, 0.5f).target(0.0f)).setCallback(callback).setCallbackTriggers(TweenCallback.COMPLETE).start(tweens);
    }

    /**
     * Reverse of fadeIn, from 0 to 1 over 0.5s, with the callback on END; the veil then stays
     * opaque and keeps being drawn.
     */
    public void fadeOut(TweenCallback callback) {
        veilVisible = true;
        darkVeil.setAlpha(0f);
        Timeline.createSequence()
                .push(Tween.to(darkVeil, 5, 0.5f).target(1.0f)).setCallback(callback).setCallbackTriggers(TweenCallback.END).start(tweens);
    }

}
