package uk.eldatra.swiftrocket.state;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Stack;

/**
 * The state manager can be used to store and manage the current state of the application. Use this
 * class to conveniently switch the rendering and input handling logic at runtime.
 */
public class StateManager {

    private static final String TAG = "StateManager";

    private Object context;
    /**
     * Only the top state is updated and rendered; states below it receive no calls.
     */
    private Stack<BaseState> states;

    public StateManager() {
        states = new Stack<BaseState>();
    }

    /**
     * Returns a context object. May be used to retrieve any previous game state which may be required
     * by subsequent states.
     *
     * @return Context Object
     */
    public Object getContext() {
        return context;
    }

    /**
     * Delegate method: calls the update method of the state currently on the top of the stack.
     *
     * @param delta : Time since the last frame.
     */
    public void update(float delta) {
        // Throws EmptyStackException if no state has been pushed; render, disposeTop and peek
        // behave the same way.
        states.peek().update(delta);
    }

    /**
     * Delegate method: calls the render method of the state currently on the top of the stack.
     *
     * @param spriteBatch : Renderer Instance.
     */
    public void render(SpriteBatch spriteBatch) {
        states.peek().render(spriteBatch);
    }

    /**
     * Sets a context object. May be used to store an instance of the current state for use in a
     * subsequent state.
     *
     * @param context Context object.
     */
    public void setContext(Object context) {
        this.context = context;
    }

    /**
     * Pushes the specified state onto the stack, making it the active state. Be sure to call pop
     * before going to a previous state to ensure that the underlying game loop state is never
     * polluted.
     *
     * @param state : The state which will become active.
     */
    public void push(BaseState state) {
        states.push(state);
    }

    /**
     * Removes the state on top of the stack.
     */
    public void pop() {
        // Popping an empty stack does nothing, unlike the peek-based methods.
        if (states.size() > 0) {
            states.pop();
        }
    }

    /**
     * Asks the state on the top of the stack to dispose itself.
     */
    public void disposeTop() {
        // The result is discarded and the state stays on the stack; callers pop it afterwards.
        this.states.peek().canDispose();
    }

    /**
     * Returns the state currently on the top of the stack, without removing it.
     */
    public Object peek() {
        // Returns Object, so callers must cast to reach the state's methods.
        return states.peek();
    }
}
