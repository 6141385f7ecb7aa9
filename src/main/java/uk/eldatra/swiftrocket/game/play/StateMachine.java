/*
 * Holds the current game state, null until first set; setState notifies the listener with the old
 * and new state before storing the new one.
 */
package uk.eldatra.swiftrocket.game.play;

import uk.eldatra.swiftrocket.level.GameState;

public class StateMachine {
    private GameState state;
    private StateListener listener;

    public StateMachine(StateListener listener) {
        this.listener = listener;
    }

    public GameState getState() {
        return state;
    }

    public void setState(GameState newState) {
        listener.onStateChanged(this.state, newState);
        this.state = newState;
    }

    public interface StateListener {
        void onStateChanged(GameState oldState, GameState newState);
    }
}
