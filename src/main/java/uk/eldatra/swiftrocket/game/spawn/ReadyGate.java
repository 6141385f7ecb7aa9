/*
 * Time gate that turns ready once the accumulated delta reaches a threshold and stays ready until
 * reset, which also lengthens the next wait by 5, up to 40.
 */
package uk.eldatra.swiftrocket.game.spawn;

public class ReadyGate {
    private static final String TAG = "ReadyGate";
    private float elapsed;
    private float threshold = 5;
    private boolean ready;
    private boolean started = false;

    public void reset() {
        ready = false;
        threshold += 5f;
        if (threshold > 40) {
            threshold = 40f;
        }
        elapsed = 0;
    }

    public void update(float delta) {
        elapsed += delta;
        if (elapsed >= threshold && !ready) {
            this.ready = true;
        }
    }

    public boolean isReady() {
        return ready;
    }
}
