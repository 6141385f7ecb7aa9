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
    private EnabledFlag assets;
    private BoundaryController backdrop;
    private VelocityLevels difficulty;
    private SpaceGenerator level;
    private RowChooser scoring;
    private float speed;
    private float gravity;
    private LayoutMetrics powerUp;
    private boolean showEffects;

    private Hazard newEffects(Row state) {
        return new Hazard(world, difficulty, backdrop, assets, state);
    }

    private Row newState() {
        Row state = Row.createRow(level.nextSpace(), scoring.pickRow());

        state.setWorld(world);
        state.setForces(assets);
        state.setPhysics(backdrop);
        state.setMaterials(difficulty);
        state.setScrollOffset(speed);
        state.setConfig(powerUp);
        state.update(gravity);

        return state;
    }

    private CameraTracker newHud(Row state) {
        return new CameraTracker(world, difficulty, backdrop, assets, state, powerUp, speed);
    }

    public GameLayer build() {

        Row state = newState();
        Hazard effects = newEffects(state);
        CameraTracker hud = showEffects ? newHud(state) : null;

        return new GameLayer(state, effects, hud);
    }

    public void setSpeed(float amplitude) {
        this.speed = amplitude;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    public void setBackdrop(BoundaryController backdrop) {
        this.backdrop = backdrop;
    }

    public void setAssets(EnabledFlag assets) {
        this.assets = assets;
    }

    public void setDifficulty(VelocityLevels groundLevel) {
        this.difficulty = groundLevel;
    }

    public void setLevel(SpaceGenerator patts) {
        this.level = patts;
    }

    public void setScoring(RowChooser scoring) {
        this.scoring = scoring;
    }

    public void setPowerUp(LayoutMetrics groundLevel) {
        this.powerUp = groundLevel;
    }

    public void setShowEffects(boolean showBackground) {
        this.showEffects = showBackground;
    }

    public void setGravity(float attractionForce) {
        this.gravity = attractionForce;
    }

}
