/*
 * Receives game-start counts to decide on ad requests, and shows an ad on demand.
 */
package uk.eldatra.swiftrocket.services;

public interface GameStartListener {
    void onGameStarted(int gameStartedCount, int adsShownCount);
    void showAd(AdClosedListener listener);
}
