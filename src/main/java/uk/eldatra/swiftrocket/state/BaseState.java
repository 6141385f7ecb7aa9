/*
 * Base for stack-managed states; it keeps the StateManager each state was constructed with.
 */
package uk.eldatra.swiftrocket.state;

public abstract class BaseState implements State {
    protected StateManager manager;

    public BaseState(StateManager manager) {
        this.manager = manager;
    }
}
