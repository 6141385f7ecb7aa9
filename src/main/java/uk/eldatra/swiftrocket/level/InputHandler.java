/*
 * Turns touches and the Back key into actions on the pause and end screens. Touches are converted
 * to world coordinates. touchDown presses buttons, and touchUp fires whichever button the finger
 * is released over: it plays a sound, reports an event and calls the game flow. Resuming takes two
 * steps, because releasing on Resume arms the pause overlay and the next touchDown resumes the
 * game. Every handler returns false, so events pass on to any other processors.
 */
package uk.eldatra.swiftrocket.level;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

import uk.eldatra.swiftrocket.audio.SoundManager;
import uk.eldatra.swiftrocket.game.events.BackgroundSet;
import uk.eldatra.swiftrocket.hud.Hud;
import uk.eldatra.swiftrocket.menu.ScreenTransitions;

public class InputHandler implements InputProcessor {

    private final BackgroundSet gameEvents;
    private ScreenTransitions transitions;
    private GameFlow flow;
    private Hud.PauseOverlay pauseScreen;
    private Hud.ScoreEffect endScreen;
    /**
     * This flag is only cleared here, in touchUp, and isDragging exposes it.
     */
    private boolean dragging = false;
    /**
     * Cleared once the end screen is left or Menu is chosen while paused, so a later Back press
     * does nothing.
     */
    private boolean backEnabled = true;
    private Vector3 touchPoint;
    private OrthographicCamera camera;

    public InputHandler(GameFlow flow, OrthographicCamera camera,
                        ScreenTransitions transitions, Hud.PauseOverlay pauseScreen,
                        Hud.ScoreEffect endScreen, BackgroundSet gameEvents) {

        this.transitions = transitions;
        this.pauseScreen = pauseScreen;
        this.endScreen = endScreen;
        this.flow = flow;
        this.camera = camera;
        this.gameEvents = gameEvents;


        touchPoint = new Vector3();
    }

    public boolean isDragging() {
        return dragging;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        // convert the screen coordinates into world coordinates
        touchPoint.x = screenX;
        touchPoint.y = screenY;
        touchPoint.z = 0;
        // Unprojecting through the camera maps the screen touch, whose y grows downward, into the
        // camera's world space.
        camera.unproject(touchPoint);

        // The coordinates are truncated to whole units for the button hit tests.
        int x = (int) touchPoint.x;
        int y = (int) touchPoint.y;

        switch (flow.getState()) {
            case GAME_FINISHED:
                endScreen.getRightButton().onTouchDown(x, y);
                endScreen.getLeftButton().onTouchDown(x, y);
                break;
            case GAME_PAUSED:

                // An armed overlay means Resume was released on the previous touch, so this touch
                // resumes the game instead of pressing buttons.
                if (pauseScreen.isActive()) {
                    flow.resume();
                    pauseScreen.setActive(false);
                } else {
                    pauseScreen.getResumeButton().onTouchDown(x, y);
                    pauseScreen.getRightButton().onTouchDown(x, y);
                    pauseScreen.getLeftButton().onTouchDown(x, y);
                }

                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public boolean keyUp(int keycode) {

        // Back is handled only while it is enabled and the transition reports that it is not
        // finished.
        if (backEnabled && !transitions.isFinished() && keycode == Input.Keys.BACK) {

            switch (flow.getState()) {
                case GAME_RUNNING:
                    // Pausing shows the pause buttons and hides the end screen's buttons.
                    pauseScreen.setButtonsVisible(true);
                    endScreen.setButtonsVisible(false);
                    flow.pause();
                    break;
                case GAME_FINISHED:
                    endScreen.setButtonsVisible(false);
                    backEnabled = false;
                    flow.goToMenu();
                    break;
                default:
                    break;
            }

        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        // convert the screen coordinates into world coordinates
        touchPoint.x = screenX;
        touchPoint.y = screenY;
        touchPoint.z = 0;
        camera.unproject(touchPoint);

        int x = (int) touchPoint.x;
        int y = (int) touchPoint.y;

        switch (flow.getState()) {
            case GAME_FINISHED:

                if (endScreen.getRightButton().onTouchUp(x, y)) {
                    gameEvents.toMenuFinished();
                    SoundManager.getInstance().playSound(1);

                    endScreen.setButtonsVisible(false);
                    pauseScreen.setButtonsVisible(false);
                    flow.goToMenu();
                } else if (endScreen.getLeftButton().onTouchUp(x, y)) {
                    gameEvents.restartFinished();
                    SoundManager.getInstance().playSound(1);

                    flow.restart();
                    endScreen.setButtonsVisible(false);
                    pauseScreen.setButtonsVisible(false);
                } else {
                    // A release outside both buttons leaves the switch here, which keeps
                    // backEnabled set.
                    break;
                }

                backEnabled = false;
                break;


            case GAME_PAUSED:

                // While the overlay is armed for resume, the pause buttons ignore releases.
                if (!pauseScreen.isActive()) {
                    if (pauseScreen.getRightButton().onTouchUp(x, y)) {
                        gameEvents.toMenuPaused();
                        SoundManager.getInstance().playSound(1);

                        pauseScreen.setButtonsVisible(false);
                        endScreen.setButtonsVisible(false);
                        backEnabled = false;
                        flow.goToMenu();
                    } else if (pauseScreen.getLeftButton().onTouchUp(x, y)) {
                        gameEvents.restartPaused();
                        SoundManager.getInstance().playSound(1);

                        pauseScreen.setButtonsVisible(false);
                        flow.restart();
                    } else if (pauseScreen.getResumeButton().onTouchUp(x, y)) {
                        gameEvents.resumePressed();
                        SoundManager.getInstance().playSound(1);

                        pauseScreen.setButtonsVisible(false);
                        // the next touch down resumes the game
                        pauseScreen.setActive(true);
                    }
                }

                break;
            default:
                break;

        }


        // Every release ends any drag.
        dragging = false;

        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
