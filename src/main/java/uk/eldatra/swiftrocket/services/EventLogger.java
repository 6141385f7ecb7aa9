/*
 * Sink for named analytics events with optional string parameters.
 */
package uk.eldatra.swiftrocket.services;

import java.util.Map;

public interface EventLogger {
    void logEvent(String eventName, Map<String, String> params);
}
