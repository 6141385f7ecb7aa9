package uk.eldatra.swiftrocket.level;

import com.badlogic.gdx.graphics.j;
import com.badlogic.gdx.math.k;

import uk.eldatra.swiftrocket.audio.SoundManager;
import uk.eldatra.swiftrocket.feedback.screens.buttons.BackgroundSet;
import uk.eldatra.swiftrocket.hud.Hud;
import uk.eldatra.swiftrocket.menu.ScreenTransitions;

public class InputHandler implements com.badlogic.gdx.i {

    private final BackgroundSet feedback;
    private ScreenTransitions audio;
    private GameFlow flow;
    private Hud.PauseOverlay pauseScreen;
    private Hud.ScoreEffect endScreen;
    private boolean dragging = false;
    private boolean backEnabled = true;
    private k touchPoint;
    private j camera;

    public InputHandler(GameFlow flow, j camera,
                        ScreenTransitions audio, Hud.PauseOverlay pauseScreen,
                        Hud.ScoreEffect endScreen, BackgroundSet feedback) {

        this.audio = audio;
        this.pauseScreen = pauseScreen;
        this.endScreen = endScreen;
        this.flow = flow;
        this.camera = camera;
        this.feedback = feedback;


        touchPoint = new k();
    }

    public boolean isDragging() {
        return dragging;
    }

    @Override
    public boolean a(char character) {
        return false;
    }

    @Override
    public boolean a(int keycode) {
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY, int pointer, int button) {

        // convert the screen coordinates into world coordinates
        touchPoint.a = screenX;
        touchPoint.b = screenY;
        touchPoint.c = 0;
        camera.a(touchPoint);

        int x = (int) touchPoint.a;
        int y = (int) touchPoint.b;

        switch (flow.getState()) {
            case GAME_FINISHED:
                endScreen.getMenuButton().onTouchDown(x, y);
                endScreen.getRestartButton().onTouchDown(x, y);
                break;
            case GAME_PAUSED:

                if (pauseScreen.isActive()) {
                    flow.resume();
                    pauseScreen.setActive(false);
                } else {
                    pauseScreen.getResumeButton().onTouchDown(x, y);
                    pauseScreen.getMenuButton().onTouchDown(x, y);
                    pauseScreen.getRestartButton().onTouchDown(x, y);
                }

                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public boolean b(int keycode) {

        // 4 is the back key
        if (backEnabled && !audio.isFinished() && keycode == 4) {

            switch (flow.getState()) {
                case GAME_RUNNING:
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
    public boolean b(int screenX, int screenY, int pointer, int button) {

        // convert the screen coordinates into world coordinates
        touchPoint.a = screenX;
        touchPoint.b = screenY;
        touchPoint.c = 0;
        camera.a(touchPoint);

        int x = (int) touchPoint.a;
        int y = (int) touchPoint.b;

        switch (flow.getState()) {
            case GAME_FINISHED:

                if (endScreen.getMenuButton().onTouchUp(x, y)) {
                    feedback.flashMenuEnd();
                    SoundManager.getInstance().playSound(1);

                    endScreen.setButtonsVisible(false);
                    pauseScreen.setButtonsVisible(false);
                    flow.goToMenu();
                } else if (endScreen.getRestartButton().onTouchUp(x, y)) {
                    feedback.flashRestartEnd();
                    SoundManager.getInstance().playSound(1);

                    flow.restart();
                    endScreen.setButtonsVisible(false);
                    pauseScreen.setButtonsVisible(false);
                } else {
                    break;
                }

                backEnabled = false;
                break;


            case GAME_PAUSED:

                if (!pauseScreen.isActive()) {
                    if (pauseScreen.getMenuButton().onTouchUp(x, y)) {
                        feedback.flashMenuPause();
                        SoundManager.getInstance().playSound(1);

                        pauseScreen.setButtonsVisible(false);
                        endScreen.setButtonsVisible(false);
                        backEnabled = false;
                        flow.goToMenu();
                    } else if (pauseScreen.getRestartButton().onTouchUp(x, y)) {
                        feedback.flashRestartPause();
                        SoundManager.getInstance().playSound(1);

                        pauseScreen.setButtonsVisible(false);
                        flow.restart();
                    } else if (pauseScreen.getResumeButton().onTouchUp(x, y)) {
                        feedback.flashResume();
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


        dragging = false;

        return false;
    }

    @Override
    public boolean c(int amount) {
        return false;
    }
}
