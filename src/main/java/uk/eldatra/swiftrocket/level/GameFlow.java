package uk.eldatra.swiftrocket.level;

/**
 * Controls the game's state: pause, resume, restart, or leave for the menu.
 */
public interface GameFlow {

    void pause();

    void restart();

    void goToMenu();

    GameState getState();

    void resume();

}
