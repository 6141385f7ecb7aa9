package uk.eldatra.swiftrocket.state;

/**
 * Implemented by objects that run a sequence of tasks when exit is called.
 */
public interface Exitable {

    /**
     * MenuState only starts its exit here; the state switch happens once the fade ends.
     */
    public void exit();
}
