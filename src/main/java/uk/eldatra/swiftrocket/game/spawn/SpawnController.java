package uk.eldatra.swiftrocket.game.spawn;

import uk.eldatra.swiftrocket.level.height.HeightLevels;
import uk.eldatra.swiftrocket.level.velocity.VelocityLevels;
import uk.eldatra.swiftrocket.level.velocity.VelocityListener;
import uk.eldatra.swiftrocket.util.Logger;

public class SpawnController {
    private static final String TAG = "SpawnController";
    private SpaceGenerator spaceGenerator;
    private HeightLevels rowChooser;
    private RowChooser spaceChooser;
    private ReadyGate readyGate;
    private VelocityLevels rowGenerator;

    public SpawnController(VelocityListener velocityListener) {
        spaceGenerator = new SpaceGenerator();
        rowChooser = new HeightLevels();
        spaceChooser = new RowChooser();
        rowGenerator = new VelocityLevels(velocityListener);
        readyGate = new ReadyGate();
    }

    public VelocityLevels getRowGenerator() {
        return rowGenerator;
    }

    public void update(float delta) {
        spaceGenerator.addTime(delta);
        rowChooser.update(delta);
        rowGenerator.update(delta);
        spaceChooser.addDifficulty(delta);
        readyGate.update(delta);
    }

    public SpaceGenerator getSpaceGenerator() {
        return spaceGenerator;
    }

    public HeightLevels getRowChooser() {
        return rowChooser;
    }

    public RowChooser getSpaceChooser() {
        return spaceChooser;
    }

    public ReadyGate getReadyGate() {
        return readyGate;
    }

    public void logState() {
        boolean readyToSpawn = getReadyGate().isReady();
        float spaceLevel = getSpaceGenerator().getState();
        float rowTypePercent = getSpaceChooser().getRowTypePercent();
        float curHeightLevel = getRowChooser().getHeight();
        int curVelocityLevel = getRowGenerator().getLevel();
        Logger.info(TAG, "curVelocityLevel: " + curVelocityLevel + " curHeightLevel: " + " " + curHeightLevel + " rowTypePercent: " + rowTypePercent + " spaceLevel: " + spaceLevel + " " + "readyToSpawn:" + " " + readyToSpawn);
    }
}
