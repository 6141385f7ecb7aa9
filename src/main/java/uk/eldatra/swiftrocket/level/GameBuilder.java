/*
 * Assembles one GameLayer from a shared context. Callers supply that context through the setters
 * and then call build, which reads all of the stored values. The values stay stored, so repeated
 * builds reuse them. Each build draws a new space and row pattern from the generators, places the
 * row at spawnY and gives that same row to a new hazard. It also gives the row to a camera
 * tracker, but only when withShield is set.
 */
package uk.eldatra.swiftrocket.level;

import com.badlogic.gdx.physics.box2d.World;

import uk.eldatra.swiftrocket.core.BoundaryController;
import uk.eldatra.swiftrocket.core.EnabledFlag;
import uk.eldatra.swiftrocket.game.pattern.Row;
import uk.eldatra.swiftrocket.game.play.LayoutMetrics;
import uk.eldatra.swiftrocket.game.spawn.RowChooser;
import uk.eldatra.swiftrocket.game.spawn.SpaceGenerator;
import uk.eldatra.swiftrocket.level.velocity.VelocityLevels;

public class GameBuilder {

    private World world;
    private EnabledFlag steering;
    private BoundaryController boundaryController;
    private VelocityLevels velocityLevels;
    private SpaceGenerator spaceGenerator;
    private RowChooser rowChooser;
    private float scrollOffset;
    private float spawnY;
    private LayoutMetrics layout;
    private boolean withShield;

    private Hazard newHazard(Row row) {
        return new Hazard(world, velocityLevels, boundaryController, steering, row);
    }

    /**
     * All settings are applied before update(spawnY), so the row is fully configured by the time
     * it is placed.
     */
    private Row newRow() {
        Row row = Row.createRow(spaceGenerator.nextSpace(), rowChooser.pickRow());

        row.setWorld(world);
        row.setSteering(steering);
        row.setBoundaryController(boundaryController);
        row.setVelocityLevels(velocityLevels);
        row.setScrollOffset(scrollOffset);
        row.setConfig(layout);
        row.update(spawnY);

        return row;
    }

    private CameraTracker newCameraTracker(Row row) {
        return new CameraTracker(world, velocityLevels, boundaryController, steering, row, layout, scrollOffset);
    }

    public GameLayer build() {

        Row row = newRow();
        Hazard hazard = newHazard(row);
        // Without a shield the layer gets a null tracker, which GameLayer skips in every call.
        CameraTracker cameraTracker = withShield ? newCameraTracker(row) : null;

        return new GameLayer(row, hazard, cameraTracker);
    }

    public void setScrollOffset(float scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    public void setBoundaryController(BoundaryController boundaryController) {
        this.boundaryController = boundaryController;
    }

    public void setSteering(EnabledFlag steering) {
        this.steering = steering;
    }

    public void setVelocityLevels(VelocityLevels velocityLevels) {
        this.velocityLevels = velocityLevels;
    }

    public void setSpaceGenerator(SpaceGenerator spaceGenerator) {
        this.spaceGenerator = spaceGenerator;
    }

    public void setRowChooser(RowChooser rowChooser) {
        this.rowChooser = rowChooser;
    }

    public void setLayout(LayoutMetrics layout) {
        this.layout = layout;
    }

    public void setWithShield(boolean withShield) {
        this.withShield = withShield;
    }

    /**
     * Sets the vertical position passed to each new row's update.
     */
    public void setSpawnY(float spawnY) {
        this.spawnY = spawnY;
    }

}
