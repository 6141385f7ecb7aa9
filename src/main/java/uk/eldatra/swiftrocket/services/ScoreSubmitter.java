/*
 * Static entry point that sends one game score to the shared reporter, first as achievement
 * progress and then as a leaderboard score. GameScreen.scoreReporter must be set before calling,
 * since it is dereferenced without a null check.
 */
package uk.eldatra.swiftrocket.services;

import uk.eldatra.swiftrocket.screen.GameScreen;
import uk.eldatra.swiftrocket.util.Logger;

public class ScoreSubmitter {

    private static final String TAG = "ScoreSubmitter";

    public static void submit(long gameScore) {
        Logger.info(TAG, "Submitting Achievements and HighScores");
        GameScreen.scoreReporter.unlockAchievements(gameScore);
        GameScreen.scoreReporter.submitScore(gameScore);
    }

}
