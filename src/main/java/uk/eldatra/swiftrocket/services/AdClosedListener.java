/*
 * Callback that tells the caller whether an interstitial was actually shown.
 */
package uk.eldatra.swiftrocket.services;

public interface AdClosedListener {
    void onAdClosed(boolean success);
}
