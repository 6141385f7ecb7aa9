/*
 * Handles input for the main menu. touchDown reports whether the first pointer landed on any menu
 * button, and touchUp runs the action of the first button, checked in a fixed order, that accepts
 * the release, and reports it to the ActionSink. While leaderboards or achievements are shown, the
 * menu and privacy controls are disabled, then turned back on 400 ms after the callback. keyUp
 * implements pressing back twice to quit when back handling is enabled; every other event is left
 * unhandled.
 */
package uk.eldatra.swiftrocket.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

import uk.eldatra.swiftrocket.audio.SoundManager;
import uk.eldatra.swiftrocket.buttons.ExpandingButton;
import uk.eldatra.swiftrocket.buttons.SpriteButton;
import uk.eldatra.swiftrocket.buttons.ToggleButton;
import uk.eldatra.swiftrocket.screen.GameScreen;
import uk.eldatra.swiftrocket.services.VoidCallback;
import uk.eldatra.swiftrocket.state.Exitable;
import uk.eldatra.swiftrocket.state.menu.MenuLayout;
import uk.eldatra.swiftrocket.state.menu.PrivacyPolicyView;
import uk.eldatra.swiftrocket.menu.events.ActionSink;
import uk.eldatra.swiftrocket.util.Logger;

public class GameInputHandler implements InputProcessor {

    private static final String TAG = "GameInputHandler";					// The TAG to use in logging statements
    private OrthographicCamera camera;
    private Vector3 touchPoint;

    private Exitable overlay;

    private MenuLayout menuLayout;

    private final ActionSink actions;

    private PrivacyPolicyView privacyPolicy;

    private SpriteButton playButton;
    private SpriteButton quitButton;
    private ToggleButton soundButton;
    private ExpandingButton gameCenterButton;

    private boolean backEnabled = false;

    /**
     * The play, quit, sound and gameCenterButton buttons are read once here, while the
     * leaderboards and achievements buttons are read from menuLayout on each touch.
     */
    public GameInputHandler(OrthographicCamera camera, MenuLayout menuLayout, PrivacyPolicyView privacyPolicy, ActionSink actions)
    {
        this.camera = camera;
        this.menuLayout = menuLayout;
        this.privacyPolicy = privacyPolicy;
        this.playButton = menuLayout.playButton;
        this.quitButton = menuLayout.quitButton;
        this.gameCenterButton = menuLayout.gameCenterButton;
        this.soundButton = menuLayout.soundButton;
        this.actions = actions;
        touchPoint = new Vector3();
    }

    private void enableControlsDelayed()
    {
        // Waits on a separate thread so the caller is not blocked, then posts the re-enable to the
        // libGDX application thread through postRunnable.
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                try {
                    Thread.sleep(400);
                } catch (InterruptedException e) {
                    // An interrupt only cuts the wait short; the controls are still turned back
                    // on.
                    e.printStackTrace();
                }

                Gdx.app.postRunnable(new Runnable()
                {
                    @Override
                    public void run() {
                        menuLayout.setEnabled(true);
                        privacyPolicy.setEnabled(true);
                    }
                });
            }
        }).start();
    }

    private void disableControls()
    {
        menuLayout.setEnabled(false);
        privacyPolicy.setEnabled(false);
    }

    public void setOverlay(Exitable overlay) {
        this.overlay = overlay;
    }

    public void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }

    /**
     * Time of the press that opened the current one-second window, in milliseconds.
     */
    long lastBackPress = 0;

    long backPressTime = 0;
    /**
     * Counts back presses and is never reset, so after the first press any press within one second
     * of lastBackPress exits.
     */
    short backPressCount = 0;

    private float elapsed = 0;

    /**
     * Quits the game when back is pressed a second time within one second.
     */
    @Override
    public boolean keyUp(int keycode)
    {
        if(backEnabled && keycode == Input.Keys.BACK) {
            // The first press opens the window and shows the hint; the count then becomes 1 with a
            // time difference near zero, so nothing else happens.
            if (backPressCount == 0) {
                // we haven't received any back presses yet
                lastBackPress = System.currentTimeMillis();
                GameScreen.platform.showToast("Press back again to quit");
            }

            backPressCount++;
            backPressTime = System.currentTimeMillis();
            double secondsDiff = (backPressTime - lastBackPress) / 1000.0;
            Logger.info(TAG, "Time Difference: " + secondsDiff);

            // Example: a second press 0.6 s later gives a count of 2 and exits; at 1.5 s the
            // window restarts with a new hint, and the next press within a second exits.
            if (secondsDiff < 1)
            {
                if (backPressCount>=2)
                {
                    Gdx.app.exit();
                }
            } else {
                // time difference too big - restart
                lastBackPress = System.currentTimeMillis();
                GameScreen.platform.showToast("Press back again to quit");
            }
        }
        // Always returns false, so the key still reaches any later input processors.
        return false;
    }

    /**
     * Converts the touch into world coordinates and runs the action of the button
     * the touch was released on.
     * @return true when input has been handled, false otherwise.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // touchPoint is reused; unproject turns screen pixels into camera world coordinates, which
        // are cut to int for the button tests.
        touchPoint.set( screenX, screenY, 0);
        camera.unproject( touchPoint );
        // Only the first pointer can trigger buttons, so extra fingers are ignored.
        if(pointer == 0) {
            if (playButton.onTouchUp((int) touchPoint.x, (int) touchPoint.y)) {
                actions.playButtonPressed();

                // Controls are disabled before the overlay exits; setOverlay must have been called
                // first, or overlay is null here.
                disableControls();
                SoundManager.getInstance().playSound(1);

                overlay.exit();

                return true;
            } else if (quitButton.onTouchUp((int) touchPoint.x, (int) touchPoint.y)) {
                actions.quitButtonPressed();
                disableControls();
                SoundManager.getInstance().playSound(1);

                Gdx.app.exit();

                return true;
            } else if (gameCenterButton.onTouchUp((int) touchPoint.x, (int) touchPoint.y)) {
                actions.gameServicesButtonPressed();

                // Shows the menu when the button is not expanded after this release, and hides it
                // otherwise.
                if (!gameCenterButton.isExpanded()) {
                    menuLayout.show();
                } else {
                    menuLayout.hide();
                }

                return true;
            } else if (menuLayout.leaderboardsButton.onTouchUp((int) touchPoint.x, (int) touchPoint.y)) {
                actions.leaderboardsButtonPressed();
                    SoundManager.getInstance().playSound(1);

                    // Controls stay off until the score reporter calls back, then return after the
                    // 400 ms delay.
                    disableControls();
                    GameScreen.scoreReporter.showLeaderboards(new VoidCallback() {
                        @Override
                        public void onComplete() {
                            enableControlsDelayed();
                        }
                    });
                    return true;
            } else if (menuLayout.achievementsButton.onTouchUp((int) touchPoint.x, (int) touchPoint.y)) {
                actions.achievementsButtonPressed();
                    SoundManager.getInstance().playSound(1);

                    disableControls();
                    GameScreen.scoreReporter.showAchievements(new VoidCallback() {
                        @Override
                        public void onComplete() {
                            enableControlsDelayed();
                        }
                    });
                    return true;
            } else if (soundButton.onTouchUp((int) touchPoint.x, (int) touchPoint.y)) {
                // The click plays before sound is toggled; the button state and the SoundManager
                // setting are each flipped on their own.
                SoundManager.getInstance().playSound(1);
                soundButton.setToggled( !soundButton.isToggled() );
                actions.soundButtonPressed();

                SoundManager.getInstance().setSoundEnabled( !SoundManager.getInstance().isSoundEnabled() );

                return true;
            } else if (privacyPolicy.policyButton.onTouchUp((int) touchPoint.x, (int) touchPoint.y)) {
                // Opens the privacy policy page through the platform and reports nothing to the
                // ActionSink.
                GameScreen.platform.openUrl("https://policy.example/privacy");
                return  true;
            }
        }

        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Converts the touch into world coordinates and reports whether it landed on a button.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        touchPoint.set( screenX, screenY, 0);
        camera.unproject( touchPoint );
        // The || chain short-circuits, so buttons after the first hit do not get onTouchDown;
        // other pointers return false without any test.
        return pointer == 0 && (playButton.onTouchDown((int) touchPoint.x, (int) touchPoint.y)
                || quitButton.onTouchDown((int) touchPoint.x, (int) touchPoint.y)
                || gameCenterButton.onTouchDown((int) touchPoint.x, (int) touchPoint.y)
                || soundButton.onTouchDown((int) touchPoint.x, (int) touchPoint.y)
                || menuLayout.leaderboardsButton.onTouchDown((int) touchPoint.x, (int) touchPoint.y)
                || menuLayout.achievementsButton.onTouchDown((int) touchPoint.x, (int) touchPoint.y)
                || privacyPolicy.policyButton.onTouchDown((int) touchPoint.x, (int) touchPoint.y));
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
