package uk.eldatra.swiftrocket.level;

public class GameStats {

    private long total;

    private long points;

    private long hits;

    public GameStats() {

        total = 0;
        points = 0;
        hits = 0;

    }

    public long getTotal() {
        return total;
    }

    public void addTotal(int i) {
        total += i;
    }

    public long getPoints() {
        return points;
    }

    public void addPoints(int i) {

        points += i;

        if (i == 1) {
            hits++;
        }

    }

    public long getHits() {
        return hits;
    }
}
