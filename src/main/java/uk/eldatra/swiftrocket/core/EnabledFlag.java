/*
 * Holds one boolean switch that stays false until setEnabled changes it.
 */
package uk.eldatra.swiftrocket.core;

public class EnabledFlag {

    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
