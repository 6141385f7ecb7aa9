/*
 * Shrinks a height value in steps over time. Each time more than 15 seconds accumulate, the level
 * rises by one and the height drops, from 460 at level 0 to 410 at level 6, after which updates do
 * nothing.
 */
package uk.eldatra.swiftrocket.level.height;

import uk.eldatra.swiftrocket.util.Logger;

/**
 * Tracks the height level and the height value that belongs to it.
 */
public class HeightLevels {
    private static final String logTag = "HeightLevels";

    private float height     = 460.0F;
    private int   level      = 0;

    private float elapsed;

    public float getHeight() {

        return height;
    }

    public void update(float _deltaTime) {
        if (level < 6) {

            elapsed+=_deltaTime;
            if (elapsed > 15.0F) {
                advanceLevel();
                // Resetting to zero drops any overshoot past 15 seconds, so each step takes at
                // least 15 seconds of updates plus one frame.
                elapsed = 0.0F;
            }
        }
    }

    private void advanceLevel()
    {
        level++;
        switch (level) {
            case 0:
                height =460;
                break;
            case 1:
                height =450;
                break;
            case 2:
                height =440;
                break;
            case 3:
                height =430;
                break;
            case 4:
                height =420;
                break;
            case 5:
                height =415;
                break;
            case 6:
                height =410;
                break;
        }
        Logger.info(logTag, "Updating_Level_HEIGHT");
        Logger.info(logTag, "Level Height: " + level + " NEW_HEIGHT :  " + height);
    }
}
