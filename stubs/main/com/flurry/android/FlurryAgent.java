// Stand-in for Flurry Analytics (not available here): FlurryAgent, records events and the session start in memory.
package com.flurry.android;

import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {

    private static final List<Map.Entry<String, Map<String, String>>> events = new ArrayList<>();
    private static volatile String sessionApiKey;

    private FlurryAgent() {
    }

    /** logEvent(name) */
    public static void a(String eventName) {
        a(eventName, Collections.<String, String>emptyMap());
    }

    /** logEvent(name, params) */
    public static void a(String eventName, Map<String, String> params) {
        synchronized (events) {
            events.add(new AbstractMap.SimpleImmutableEntry<String, Map<String, String>>(
                    eventName, Collections.unmodifiableMap(new HashMap<>(params))));
        }
    }

    /** Test-only: (event name, params) logged so far, in order. */
    public static List<Map.Entry<String, Map<String, String>>> loggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** Test-only: the API key the session was started with (null before build). */
    public static String sessionApiKey() {
        return sessionApiKey;
    }

    /** Test-only: forgets the events and the session. */
    public static void resetForTest() {
        synchronized (events) {
            events.clear();
        }
        sessionApiKey = null;
    }

    /** Session builder; the settings have no effect here */
    public static class Builder {

        /** withDataSaleOptOut */
        public Builder c(boolean value) {
            return this;
        }

        /** withCaptureUncaughtExceptions */
        public Builder a(boolean value) {
            return this;
        }

        /** withIncludeBackgroundSessionsInMetrics */
        public Builder b(boolean value) {
            return this;
        }

        /** withLogLevel */
        public Builder a(int value) {
            return this;
        }

        /** withPerformanceMetrics */
        public Builder b(int value) {
            return this;
        }

        /** build: starts the session */
        public void build(Context context, String apiKey) {
            sessionApiKey = apiKey;
        }
    }
}
