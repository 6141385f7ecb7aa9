/*
 * Picks a row type from a single random roll whose odds depend on accumulated difficulty,
 * returning 4, 2, 1 or 0.
 */
package uk.eldatra.swiftrocket.game.spawn;

import uk.eldatra.swiftrocket.util.Logger;

public class RowChooser {
    public static final String TAG = "RowChooser";
    private float difficulty = 0;

    // Each chance grows with difficulty up to 25 percent, capped at its own limit.
    public int pickRow() {
        float row4Chance = Math.min(difficulty, 50f) / 50f * 100f / 4f;
        float row3Chance = Math.min(difficulty, 30f) / 30f * 100f / 4f;
        float row2Chance = Math.min(difficulty, 15f) / 15f * 100f / 4f;
        double chance = Math.random() * 100;
        if (chance <= row4Chance) {
            Logger.info(TAG, "ROW_4");
            return 4;
        }
        // The bands add up: at difficulty 15 the chances are 7.5, 12.5 and 25, so a roll up to 7.5
        // gives 4, below 20 gives 2, below 45 gives 1, and anything else gives 0.
        float upToRow3 = row3Chance + row4Chance;
        if (chance < upToRow3) {
            Logger.info(TAG, "ROW_3");
            return 2;
        }
        if (chance < upToRow3 + row2Chance) {
            Logger.info(TAG, "ROW_2");
            return 1;
        }
        Logger.info(TAG, "ROW_1");
        return 0;
    }

    public void addDifficulty(float delta) {
        difficulty += delta;
    }

    public float getRowTypePercent() {
        // The same value as the row-4 chance in pickRow.
        return Math.min(difficulty, 50f) / 50f * 100f / 4f;
    }
}
