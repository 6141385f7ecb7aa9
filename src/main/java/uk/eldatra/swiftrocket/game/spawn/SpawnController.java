/*
 * Owns the spawn helpers and advances them together. Each update passes the same delta to the
 * space generator, height levels, velocity levels, row chooser and ready gate, so their timers and
 * difficulty stay in step. Callers reach each helper through its getter to make spawn decisions,
 * and logState prints a one-line snapshot of their current values.
 */
package uk.eldatra.swiftrocket.game.spawn;

import uk.eldatra.swiftrocket.level.height.HeightLevels;
import uk.eldatra.swiftrocket.level.velocity.VelocityLevels;
import uk.eldatra.swiftrocket.level.velocity.VelocityListener;
import uk.eldatra.swiftrocket.util.Logger;

public class SpawnController {
    private static final String TAG = "SpawnController";
    private SpaceGenerator spaceGenerator;
    private HeightLevels heightLevels;
    private RowChooser rowChooser;
    private ReadyGate readyGate;
    private VelocityLevels velocityLevels;

    /**
     * The listener goes to VelocityLevels only; the other helpers start from their own defaults.
     */
    public SpawnController(VelocityListener velocityListener) {
        spaceGenerator = new SpaceGenerator();
        heightLevels = new HeightLevels();
        rowChooser = new RowChooser();
        velocityLevels = new VelocityLevels(velocityListener);
        readyGate = new ReadyGate();
    }

    public VelocityLevels getVelocityLevels() {
        return velocityLevels;
    }

    public void update(float delta) {
        spaceGenerator.addTime(delta);
        heightLevels.update(delta);
        velocityLevels.update(delta);
        // Difficulty grows by elapsed time, so the row chances rise with play time.
        rowChooser.addDifficulty(delta);
        readyGate.update(delta);
    }

    public SpaceGenerator getSpaceGenerator() {
        return spaceGenerator;
    }

    public HeightLevels getHeightLevels() {
        return heightLevels;
    }

    public RowChooser getRowChooser() {
        return rowChooser;
    }

    public ReadyGate getReadyGate() {
        return readyGate;
    }

    public void logState() {
        boolean readyToSpawn = getReadyGate().isReady();
        // The int state widens to float for the log line.
        float spaceLevel = getSpaceGenerator().getState();
        float rowTypePercent = getRowChooser().getRowTypePercent();
        float curHeightLevel = getHeightLevels().getHeight();
        int curVelocityLevel = getVelocityLevels().getLevel();
        Logger.info(TAG, "curVelocityLevel: " + curVelocityLevel + " curHeightLevel: " + " " + curHeightLevel + " rowTypePercent: " + rowTypePercent + " spaceLevel: " + spaceLevel + " " + "readyToSpawn:" + " " + readyToSpawn);
    }
}
