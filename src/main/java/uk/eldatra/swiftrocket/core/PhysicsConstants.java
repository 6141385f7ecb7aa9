package uk.eldatra.swiftrocket.core;

/**
 * Contains Constants to describe the Physics Engine Simulation Parameters that are common to all objects within the game.
 *
 */
public class PhysicsConstants {

	public static float timeStep  = 1/60f;	// Time increment of a single simulation step

	/**
	 * Every update advances by this fixed amount. BoundaryController forces divide by it, so
	 * changing it rescales them.
	 */
	public static float physicsStep  = 1 / 60f;	// Time increment passed to each state update

}
