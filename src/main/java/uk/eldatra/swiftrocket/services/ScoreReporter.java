/*
 * Platform-neutral contract for leaderboard scores and achievements, including screens that report
 * back when finished.
 */
package uk.eldatra.swiftrocket.services;

public interface ScoreReporter {

    void submitScore(long score);

    void showLeaderboards(VoidCallback callback);

    void unlockAchievements(long challengesCompleted);

    void showAchievements(VoidCallback callback);

}
