/*
 * Running totals for one game: score, shields held, and how many shields were collected.
 */
package uk.eldatra.swiftrocket.level;

public class GameStats {

    private long score;

    private long shields;

    private long shieldsCollected;

    public GameStats() {

        score = 0;
        shields = 0;
        shieldsCollected = 0;

    }

    public long getScore() {
        return score;
    }

    public void addScore(int i) {
        score += i;
    }

    public long getShields() {
        return shields;
    }

    /**
     * Only an increase of exactly 1 counts as a collection, so addShields(-1) lowers shields and
     * leaves the count unchanged.
     */
    public void addShields(int i) {

        shields += i;

        if (i == 1) {
            shieldsCollected++;
        }

    }

    public long getShieldsCollected() {
        return shieldsCollected;
    }
}
