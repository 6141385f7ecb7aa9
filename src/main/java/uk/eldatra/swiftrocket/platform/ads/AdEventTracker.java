/*
 * Turns ad lifecycle callbacks into named events and forwards them to an EventLogger, which is
 * supplied once at construction and used for every event.
 */
package uk.eldatra.swiftrocket.platform.ads;

import java.util.HashMap;

import uk.eldatra.swiftrocket.services.EventLogger;

public class AdEventTracker {

    private final EventLogger eventLogger;

    public AdEventTracker(EventLogger eventLogger) {
        this.eventLogger = eventLogger;
    }

    public void onAdLoaded() {
        eventLogger.logEvent("AD_LOADED_SUCCESS", null);
    }

    /**
     * Only the failure event carries a parameter map, holding the error code as a string under
     * "errorCode"; every other event passes null params, so the logger must accept a null map.
     */
    public void onAdFailedToLoad(Integer errorCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("errorCode", errorCode.toString());
        eventLogger.logEvent("AD_LOADED_FAILURE", params);
    }

    public void onAdOpened() {
        eventLogger.logEvent("AD_OPENED", null);
    }

    public void onAdClicked() {
        eventLogger.logEvent("AD_CLICKED", null);
    }

    public void onAdImpression() {
        eventLogger.logEvent("AD_IMPRESSION", null);
    }

    public void onAdLeftApplication() {
        eventLogger.logEvent("AD_LEFT_APPLICATION", null);
    }

}
