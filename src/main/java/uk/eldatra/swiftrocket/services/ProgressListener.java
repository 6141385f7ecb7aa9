/*
 * Lets game code ask the platform to show a message or open a URL.
 */
package uk.eldatra.swiftrocket.services;

public interface ProgressListener {
    void showToast(String message);
    void openUrl(String url);
}
