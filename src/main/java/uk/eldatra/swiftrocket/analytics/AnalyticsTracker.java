/*
 * Sends game events to Flurry analytics, guarded by an enabled flag. startSession builds the
 * Flurry agent with the given activity, and logEvent passes each event first to the Flurry call
 * and then to a debug hook.
 */
package uk.eldatra.swiftrocket.analytics;

import android.app.Activity;

import com.flurry.android.FlurryAgent;
import com.flurry.android.f;

import java.util.Map;

import uk.eldatra.swiftrocket.services.EventLogger;

public class AnalyticsTracker implements EventLogger {

    private final Activity activity;

    private boolean enabled = true;

    public AnalyticsTracker(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void logEvent(String eventName, Map<String, String> params) {
        logEventInternal(eventName, params);
        logEventDebug(eventName, params);
    }

    public void startSession() {
        if (enabled) {
            // Any exception from the builder is printed and swallowed, so a failed session setup
            // does not stop the activity from starting.
            try {
                // configure session
                new FlurryAgent.Builder()
                        .c(false)
                        .a(true)
                        .b(true)
                        .a(2)
                        .b(f.d)
                        .build(activity, "FLURRY_API_KEY");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void logEventInternal(String eventName, Map<String, String> params) {
        if (enabled) {
            // A null or empty map selects the overload without parameters; for example, the empty
            // HashMap sent on app minimise takes the else branch.
            if (params != null && params.size() > 0) {
                FlurryAgent.a(eventName, params);
            } else {
                FlurryAgent.a(eventName);
            }
        }
    }

    private void logEventDebug(String eventName, Map<String, String> params) {
    }
}
