/*
 * Reports in-game analytics events through the EventLogger supplied at construction, with one
 * fixed event name per public method. Only gameFinished attaches parameters: the raw score and
 * game time, bucketed labels for each from getScoreRange and getGameTimeRange, the current sound
 * setting from the SoundManager singleton, and the shield count. The other methods send a fresh
 * empty map rather than no map.
 */
package uk.eldatra.swiftrocket.game.events;

import java.util.HashMap;

import uk.eldatra.swiftrocket.audio.SoundManager;
import uk.eldatra.swiftrocket.services.EventLogger;

public class BackgroundSet {

    private final String gameStartedEvent = "GAME_STARTED";
    private final String gameFinishedEvent = "GAME_FINISHED";
    private final String resumeButtonEvent = "RESUME_BUTTON_PRESSED_FROM_GAME_PAUSED";
    private final String restartPausedEvent = "RESTART_BUTTON_PRESSED_FROM_GAME_PAUSED";
    private final String toMenuPausedEvent = "TO_MENU_BUTTON_PRESSED_FROM_GAME_PAUSED";
    private final String restartFinishedEvent = "RESTART_BUTTON_PRESSED_FROM_GAME_FINISHED";
    private final String toMenuFinishedEvent = "TO_MENU_BUTTON_PRESSED_FROM_GAME_FINISHED";
    private final String shieldCollectedEvent = "SHIELD_COLLECTED";

    private final EventLogger tracker;

    public BackgroundSet(EventLogger tracker) {
        this.tracker = tracker;
    }

    /**
     * Buckets a game time into a label. The first three bounds are inclusive and the rest
     * exclusive, so 20 gives "< 20", 60 gives "40 - 60" and 80 gives "80 - 100". Negative times
     * land in "< 20". Times of 500 or more give "undefined", and so does NaN, since every
     * comparison on it is false.
     */
    private String getGameTimeRange(float gameTime) {
        if (gameTime <= 20) {
            return "< 20";
        } else if (gameTime <= 40) {
            return "20 - 40";
        } else if (gameTime <= 60) {
            return "40 - 60";
        } else if (gameTime < 80) {
            return "60 - 80";
        } else if (gameTime < 100) {
            return "80 - 100";
        } else if (gameTime < 500) {
            return "100 - 500";
        }

        return "undefined";
    }

    /**
     * Uses the same bucketing shape for scores: 5 gives "< 5", 30 gives "15 - 30", 50 gives "50 -
     * 90", and 150 or above gives "undefined".
     */
    private String getScoreRange(long score) {
        if (score <= 5) {
            return "< 5";
        } else if (score <= 15) {
            return "5 - 15";
        } else if (score <= 30) {
            return "15 - 30";
        } else if (score < 50) {
            return "30 - 50";
        } else if (score < 90) {
            return "50 - 90";
        } else if (score < 150) {
            return "90 - 150";
        }

        return "undefined";
    }

    public void shieldCollected() {
        tracker.logEvent(shieldCollectedEvent, new HashMap<String, String>());
    }

    public void gameFinished(long score, long totalShieldCollected, float gameTime) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("score", String.valueOf(score));
        params.put("score_range", getScoreRange(score));
        // String.valueOf keeps the float's text form, so a time of 42.5 is sent as "42.5" beside
        // its bucket "40 - 60".
        params.put("game_time", String.valueOf(gameTime));
        params.put("gameTimeRange", getGameTimeRange(gameTime));
        // Read at report time, so it reflects the sound setting when the game ended, not when it
        // started.
        params.put("soundEnabled", String.valueOf(SoundManager.getInstance().isSoundEnabled()));
        params.put("totalShieldCollected", String.valueOf(totalShieldCollected));

        tracker.logEvent(gameFinishedEvent, params);
    }

    public void resumePressed() {
        tracker.logEvent(resumeButtonEvent, new HashMap<String, String>());
    }

    public void restartPaused() {
        tracker.logEvent(restartPausedEvent, new HashMap<String, String>());
    }

    public void toMenuPaused() {
        tracker.logEvent(toMenuPausedEvent, new HashMap<String, String>());
    }

    public void restartFinished() {
        tracker.logEvent(restartFinishedEvent, new HashMap<String, String>());
    }

    public void toMenuFinished() {
        tracker.logEvent(toMenuFinishedEvent, new HashMap<String, String>());
    }

    public void gameStarted() {
        HashMap<String, String> params = new HashMap<String, String>();
        tracker.logEvent(gameStartedEvent, params);
    }
}
