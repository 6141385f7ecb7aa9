/*
 * Callback with no arguments, fired when an asynchronous UI flow ends.
 */
package uk.eldatra.swiftrocket.services;

public interface VoidCallback {
    void onComplete();
}
