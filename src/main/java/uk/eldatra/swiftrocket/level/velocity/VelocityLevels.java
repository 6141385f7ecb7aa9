/*
 * Raises a speed level from 0 to 6 over time and keeps the maximum, minimum and background speeds
 * for the current level, with fixed values for each level in applyLevel. update adds up frame time
 * and, once more than 13 seconds have passed, steps the level, applies its speeds and passes all
 * three to the listener. The row velocity vector is taken separately from a layer body by bind.
 */
package uk.eldatra.swiftrocket.level.velocity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import uk.eldatra.swiftrocket.level.GameLayer;
import uk.eldatra.swiftrocket.util.Logger;

/**
 * Tracks the velocity level and reports changes via {@link VelocityListener}.
 */
public class VelocityLevels {
    private static final String logTag = "VelocityLevels";

    private float               minSpeed;
    private float               maxSpeed;
    private int                 level;

    private final VelocityListener  listener;

    private float elapsed;

    private Vector2             rowVelocity;
    private float               backgroundSpeed;

    public float getMinSpeed() {
        return minSpeed;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public float getBackgroundSpeed() {
        return backgroundSpeed;
    }

    /**
     * The level as a fraction of the top level, so level 3 gives 0.5 and level 6 gives 1.0; it
     * logs on every call.
     */
    public float getRatio() {

        Logger.info(logTag,"LevelRation:: "+(level / 6.0f));
        return (level / 6.0f);
    }

    public VelocityLevels(VelocityListener _listener) {
        rowVelocity = new Vector2();
        listener=_listener;
        // Starts at the level 0 values from applyLevel; the listener is not called for these.
        backgroundSpeed=-1.8f;
        maxSpeed=5.2f;
        minSpeed=-7.2f;
        level=0;
    }

    public Vector2 getRowVelocity() {
        return rowVelocity;
    }

    public int getLevel() {
        return level;
    }

    public void update(float _deltaTime) {
        if (level < 6) {
            elapsed+=_deltaTime;
            if (elapsed > 13.0F) {
                level++;
                // level is incremented before applyLevel runs, so the listener only ever sees
                // levels 1 to 6.
                applyLevel();
                elapsed = 0.0F;
            }
        }
    }
    private void applyLevel()
    {
        switch (level) {
            case 0:
                maxSpeed =5.2f;
                minSpeed =-7.2f;
                backgroundSpeed=-1.8f;
                break;
            case 1:
                maxSpeed =5.5f;
                minSpeed =-7.4f;
                backgroundSpeed=-1.9f;
                break;
            case 2:
                maxSpeed =5.8f;
                minSpeed =-7.7f;
                backgroundSpeed=-2.0f;
                break;
            case 3:
                maxSpeed =6.2f;
                minSpeed =-8.0f;
                backgroundSpeed=-2.1f;
                break;
            case 4:
                maxSpeed =6.4f;
                minSpeed =-8.2f;
                backgroundSpeed=-2.2f;
                break;
            case 5:
                maxSpeed =6.8f;
                minSpeed =-8.5f;
                backgroundSpeed=-2.3f;
                break;
            case 6:
                maxSpeed =7.0f;
                minSpeed =-8.8f;
                backgroundSpeed=-2.4f;
                break;
        }
        Logger.info(logTag, "Updating_Level_VELOCITY");
        Logger.info(logTag, "NEW_VELOCITY_LEVEL : " + level + " NEW_VELOCITY :  " + minSpeed);
        listener.onVelocityChanged(maxSpeed,minSpeed,backgroundSpeed);
    }

    public void bind(Array<GameLayer> _layers) {
        if (_layers.size>0) {
            // Keeps the vector returned by the body of the first segment in the first layer's row.
            // With an empty list the previous vector is kept, which starts as the zero vector.
            rowVelocity = _layers.get(0).getRow().getSegments().get(0).getBody().getLinearVelocity();
        }
    }
}
