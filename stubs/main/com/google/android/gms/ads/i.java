// Stand-in for Google AdMob (not available here): InterstitialAd, never loaded unless a test marks it loaded; fires no callbacks.
package com.google.android.gms.ads;

import android.content.Context;

public class i {

    private static volatile i lastCreated;

    private String adUnitId;
    private c_2 adListener;
    private volatile boolean loaded;
    private volatile int loadRequests;
    private volatile int shows;

    public i(Context context) {
        lastCreated = this;
    }

    /** setAdUnitId */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** setAdListener */
    public void a(c_2 listener) {
        this.adListener = listener;
    }

    /** isLoaded */
    public boolean a() {
        return loaded;
    }

    /** loadAd: recorded; no network, so it stays not loaded */
    public void a(e request) {
        loadRequests++;
    }

    /** show: recorded; clears "loaded" */
    public void b() {
        shows++;
        loaded = false;
    }

    /** Test-only: the most recently created interstitial. */
    public static i lastCreated() {
        return lastCreated;
    }

    /** Test-only: marks the ad loaded (or not). */
    public void setLoadedForTest(boolean loaded) {
        this.loaded = loaded;
    }

    /** Test-only: the listener the app set, to drive its callbacks. */
    public c_2 adListener() {
        return adListener;
    }

    /** Test-only: number of load requests. */
    public int loadRequestCount() {
        return loadRequests;
    }

    /** Test-only: number of shows. */
    public int showCount() {
        return shows;
    }
}
