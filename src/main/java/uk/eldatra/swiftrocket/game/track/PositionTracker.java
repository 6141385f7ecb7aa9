/*
 * Holds a previous and a current position. Each moveTo copies current into previous, stores the
 * target and reports the new position and the change to the listener, which must be non-null.
 */
package uk.eldatra.swiftrocket.game.track;

public class PositionTracker {
    public float x;
    public float y;
    public float currentX;
    public float currentY;
    private PositionListener listener;

    public PositionTracker(PositionListener listener) {
        this.listener = listener;
    }

    public void moveTo(float targetX, float targetY) {
        this.x = currentX;
        this.y = currentY;
        currentX = targetX;
        currentY = targetY;
        listener.onMove(currentX, currentY, currentX - x, currentY - y);
    }

    public interface PositionListener {
        void onMove(float currentX, float currentY, float deltaX, float deltaY);
    }
}
