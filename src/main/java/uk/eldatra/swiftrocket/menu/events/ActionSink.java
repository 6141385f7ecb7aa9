/*
 * Sends one analytics event per menu button press through the EventLogger given at construction.
 * Each method logs its fixed event name with a new empty parameter map and keeps no state of its
 * own, so calls can come in any order.
 */
package uk.eldatra.swiftrocket.menu.events;

import java.util.HashMap;

import uk.eldatra.swiftrocket.services.EventLogger;

public class ActionSink {

    private final String gameServicesButtonEvent = "GAME_SERVICES_BUTTON_PRESSED_FROM_MENU";
    private final String achievementsButtonEvent = "ACHIEVEMENTS_BUTTON_PRESSED_FROM_MENU";
    private final String leaderboardsButtonEvent = "LEADERBOARDS_BUTTON_PRESSED_FROM_MENU";
    private final String playButtonEvent = "PLAY_BUTTON_PRESSED_FROM_MENU";
    private final String quitButtonEvent = "QUIT_BUTTON_PRESSED_FROM_MENU";
    /**
     * Unlike the other names this one has no _FROM_MENU suffix, so the event itself does not
     * record which screen the press came from.
     */
    private final String soundButtonEvent = "SOUND_BUTTON_PRESSED";

    private final EventLogger tracker;

    public ActionSink(EventLogger tracker) {
        this.tracker = tracker;
    }

    public void gameServicesButtonPressed() {
        // A new map per call means the logger never receives the same map instance twice.
        tracker.logEvent(gameServicesButtonEvent, new HashMap<String, String>());
    }

    public void achievementsButtonPressed() {
        tracker.logEvent(achievementsButtonEvent, new HashMap<String, String>());
    }

    public void leaderboardsButtonPressed() {
        tracker.logEvent(leaderboardsButtonEvent, new HashMap<String, String>());
    }

    public void playButtonPressed() {
        tracker.logEvent(playButtonEvent, new HashMap<String, String>());
    }

    public void quitButtonPressed() {
        tracker.logEvent(quitButtonEvent, new HashMap<String, String>());
    }

    public void soundButtonPressed() {
        tracker.logEvent(soundButtonEvent, new HashMap<String, String>());
    }
}
