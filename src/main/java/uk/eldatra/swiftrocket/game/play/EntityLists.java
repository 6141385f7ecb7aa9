/*
 * Holds two growable lists of game layers shared by reference, since each getter returns the same
 * Array object every time and any holder sees additions made through it.
 */
package uk.eldatra.swiftrocket.game.play;

import com.badlogic.gdx.utils.Array;

import uk.eldatra.swiftrocket.level.GameLayer;

/**
 * Holds the obstacle and pickup layer lists.
 */
public class EntityLists {
    private Array<GameLayer> obstacles;
    private Array<GameLayer> pickups;

    public EntityLists() {
        obstacles = new Array<GameLayer>();
        pickups = new Array<GameLayer>();
    }

    public Array<GameLayer> getObstacles() {
        return obstacles;
    }

    public Array<GameLayer> getPickups() {
        return pickups;
    }
}
