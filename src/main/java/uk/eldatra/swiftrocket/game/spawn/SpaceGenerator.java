/*
 * Chooses a space value from a small candidate list that depends on a state which time steps
 * upward. addTime accumulates time, and nextSpace both advances the state and draws from the list.
 */
package uk.eldatra.swiftrocket.game.spawn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpaceGenerator {
    public static final String TAG = "SpaceGenerator";
    private float timer = 0f;
    private int state = 0;

    /**
     * Shuffling and then taking the first element gives each list entry equal odds; an empty list
     * yields 0.
     */
    private int pickRandom(List<Integer> spaces) {
        Collections.shuffle(spaces);
        if (spaces.size() < 1) {
            return 0;
        }
        return spaces.get(0);
    }

    // Every 10 seconds the state advances, shifting the candidate spaces upward.
    public int nextSpace() {
        ArrayList<Integer> spaces = new ArrayList<>();
        switch (state) {
            case 0:
                // The state only changes inside a call, and this call still returns from the old
                // state's list. Resetting timer to 0 discards any time past 10, so 10.4 carries
                // nothing over.
                if (timer >= 10f) {
                    timer = 0f;
                    state = 1;
                }
                spaces.add(0);
                break;
            case 1:
                if (timer >= 10f) {
                    timer = 0f;
                    state = 2;
                }
                spaces.add(0);
                spaces.add(1);
                break;
            case 2:
                if (timer >= 10f) {
                    timer = 0f;
                    state = 3;
                }
                spaces.add(1);
                spaces.add(2);
                break;
            case 3:
                if (timer >= 10f) {
                    timer = 0f;
                    state = 4;
                }
                spaces.add(2);
                spaces.add(3);
                break;
            case 4:
                if (timer >= 10f) {
                    timer = 0f;
                    state = 5;
                }
                spaces.add(3);
                spaces.add(4);
                break;
            case 5:
                if (timer >= 10f) {
                    timer = 0f;
                    // State 5 is final.
                    state = 5;
                }
                // Listing 4 twice makes it twice as likely as 3, two chances in three.
                spaces.add(3);
                spaces.add(4);
                spaces.add(4);
                break;
            default:
                System.err.println("MISTAKE IN GENERATIONG A SPACE");
                return 2;
        }
        return pickRandom(spaces);
    }

    public void addTime(float delta) {
        timer += delta;
    }

    /**
     * Package-private; SpawnController reads it for logging.
     */
    int getState() {
        return state;
    }
}
