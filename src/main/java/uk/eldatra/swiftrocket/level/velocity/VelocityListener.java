package uk.eldatra.swiftrocket.level.velocity;

/**
 * Velocity level callback used by {@code VelocityLevels}.
 */
public interface VelocityListener {


    /**
     * Called after a level change; minSpeed is negative and grows in size with each level.
     */
    void onVelocityChanged(float maxSpeed,float minSpeed, float backgroundSpeed);
}
