/*
 * One band of the level, made of a row plus an optional hazard and camera tracker built on that
 * row. Each method forwards to the row first and then to whichever of the hazard and tracker is
 * present. update and applyForces take the physics step, while updateEffects takes the screen
 * frame time. stop removes the row's bodies and disposes of the other two.
 */
package uk.eldatra.swiftrocket.level;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import uk.eldatra.swiftrocket.game.pattern.Row;

public class GameLayer {

    public static final String TAG = "GameLayer";

    private Row row;
    private Hazard hazard;
    private CameraTracker cameraTracker;

    public GameLayer(Row row, Hazard hazard, CameraTracker cameraTracker) {

        this.row = row;
        this.hazard = hazard;
        this.cameraTracker = cameraTracker;
    }

    /**
     * Returns the y of the gap segment's body in the last layer. The array must not be empty.
     */
    public static float peekLastY(Array<GameLayer> layers) {
        Row row = layers.get(layers.size - 1).row;

        return row.getSegments().get(row.getGapIndex()).getBody().getPosition().y;
    }

    public Row getRow() {
        return row;
    }

    public void update(float physicsDelta) {

        row.step(physicsDelta);

        if (hazard != null) {
            hazard.update(physicsDelta);
        }

        if (cameraTracker != null) {
            cameraTracker.update(physicsDelta);
        }
    }

    public void applyForces(float aimX, float aimY,
                            float centerX) {

        row.applyForces(aimX, aimY, centerX);

        if (hazard != null) {
            hazard.applyForces(aimX, aimY,
                    centerX);
        }

        if (cameraTracker != null) {
            cameraTracker.applyForces(aimX, aimY, centerX);
        }
    }

    public void draw(SpriteBatch batch) {

        row.render(batch);

        if (hazard != null) {
            hazard.render(batch);
        }

        if (cameraTracker != null) {
            cameraTracker.render(batch);
        }
    }

    public void updateEffects(float screenDelta) {

        if (hazard != null) {
            hazard.step(screenDelta);
        }

        if (cameraTracker != null) {
            cameraTracker.advance(screenDelta);
        }
    }

    /**
     * While an unfinished tracker exists, the layer is done only when both the tracker and the row
     * are low. Otherwise the row alone decides.
     */
    public boolean isDone() {

        if (cameraTracker != null && !cameraTracker.isFinished()) {
            return cameraTracker.isLow() && row.isLowComplete();
        }

        return row.isLowComplete();
    }

    public void setScrollOffset(float scrollOffset) {
        row.setScrollOffset(scrollOffset);
    }

    /**
     * Uses the row's mid check, unlike isDone, which uses the low check.
     */
    public boolean isFinished() {
        return row.isMidComplete();
    }

    public void stop() {

        row.removeAll();

        if (hazard != null) {
            hazard.dispose();
        }

        if (cameraTracker != null) {
            cameraTracker.destroy();
        }
    }
}
