package uk.eldatra.swiftrocket.level;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import uk.eldatra.swiftrocket.game.pattern.Row;

public class GameLayer {

    public static final String TAG = "GameLayer";

    private Row state;
    private Hazard effects;
    private CameraTracker hud;

    public GameLayer(Row state, Hazard effects, CameraTracker hud) {

        this.state = state;
        this.effects = effects;
        this.hud = hud;
    }

    public static float peekLastY(Array<GameLayer> liveStates) {
        Row row = liveStates.get(liveStates.size - 1).state;

        return row.getSegments().get(row.getGapIndex()).getBody().getPosition().y;
    }

    public Row getState() {
        return state;
    }

    public void update(float physicsDelta) {

        state.step(physicsDelta);

        if (effects != null) {
            effects.update(physicsDelta);
        }

        if (hud != null) {
            hud.update(physicsDelta);
        }
    }

    public void setPosition(float platformDelta, float upwardsCameraVelocity,
                            float worldWidth) {

        state.applyForces(platformDelta, upwardsCameraVelocity, worldWidth);

        if (effects != null) {
            effects.applyForces(platformDelta, upwardsCameraVelocity,
                    worldWidth);
        }

        if (hud != null) {
            hud.applyForces(platformDelta, upwardsCameraVelocity, worldWidth);
        }
    }

    public void draw(SpriteBatch batch) {

        state.render(batch);

        if (effects != null) {
            effects.render(batch);
        }

        if (hud != null) {
            hud.render(batch);
        }
    }

    public void updateEffects(float screenDelta) {

        if (effects != null) {
            effects.step(screenDelta);
        }

        if (hud != null) {
            hud.advance(screenDelta);
        }
    }

    public boolean isActive() {

        if (hud != null && !hud.isFinished()) {
            return hud.isLow() && state.isLowComplete();
        }

        return state.isLowComplete();
    }

    public void advance(float offset) {
        state.setOffset(offset);
    }

    public boolean isFinished() {
        return state.isMidComplete();
    }

    public void stop() {

        state.removeAll();

        if (effects != null) {
            effects.dispose();
        }

        if (hud != null) {
            hud.destroy();
        }
    }
}
