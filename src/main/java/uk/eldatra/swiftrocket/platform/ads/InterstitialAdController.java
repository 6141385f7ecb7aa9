/*
 * Wraps one interstitial object `i` that createInterstitial builds and wires to the ad unit id
 * resource and a c_2 callback; requestAd and showAd check it for null first, so before that call
 * they request nothing and showAd reports failure. onGameStarted gates requests by how many games
 * have started since the last ad. showAd stores the caller's listener in a field that the c_2
 * callback `c()` later reads, so the most recent showAd caller is the one told the outcome. Work
 * on `interstitial` is posted to the UI thread through runOnUiThread.
 */
package uk.eldatra.swiftrocket.platform.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.e;
import com.google.android.gms.ads.i;

import uk.eldatra.swiftrocket.R;
import uk.eldatra.swiftrocket.services.AdClosedListener;
import uk.eldatra.swiftrocket.services.EventLogger;
import uk.eldatra.swiftrocket.services.GameStartListener;

public class InterstitialAdController implements GameStartListener {

    private final static String TAG = "InterstitialAdController";

    private final AdEventTracker eventTracker;

    private i interstitial;
    private Activity activity;
    private AdClosedListener adClosedListener;

    public InterstitialAdController(Activity activity, EventLogger eventLogger) {
        this.activity = activity;
        this.eventTracker = new AdEventTracker(eventLogger);
    }

    /**
     * A new request is built and passed to interstitial.a only when interstitial.a() returns
     * false. Repeated calls while it returns true therefore send nothing.
     */
    private void requestAd() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (interstitial != null) {
                    if (!interstitial.a()) {
                        e adRequest = new e.a_2()
                                .a();
                        interstitial.a(adRequest);
                    }
                }
            }
        });
    }

    public void createInterstitial() {
        interstitial = new i(activity);
        interstitial.a(activity.getResources().getString(R.string.interstitial_ad_unit_id));
        // Apart from `a(int)`, each callback calls super before its own step. The int code is
        // boxed and passed to onAdFailedToLoad, so it never arrives as null there.
        interstitial.a(new c_2() {
            @Override
            public void a() {
                super.a();
                eventTracker.onAdLoaded();
            }

            @Override
            public void a(int i) {
                eventTracker.onAdFailedToLoad(i);
            }

            @Override
            public void b() {
                super.b();
                eventTracker.onAdOpened();
            }

            @Override
            public void c() {
                super.c();
                // Reports true here; showAd's else branch reports false. The same listener field
                // therefore gets the result whichever path is taken.
                if (adClosedListener != null) {
                    adClosedListener.onAdClosed(true);
                }
            }

            @Override
            public void d() {
                super.d();
                eventTracker.onAdLeftApplication();
            }

            @Override
            public void e() {
                super.e();
                eventTracker.onAdClicked();
            }

            @Override
            public void f() {
                super.f();
                eventTracker.onAdImpression();
            }
        });
    }

    @Override
    public void onGameStarted(int gameStartedCount, int adsShownAtGameStartedCount) {
        Log.v(TAG, "loadInterstitial ->  adsShownAtGameStartedCount: " + adsShownAtGameStartedCount + " gameStartedCount: " + gameStartedCount);
        // Only request an ad once the game start count is at least 4 ahead of the last ad's count
        if (gameStartedCount - adsShownAtGameStartedCount < 4) {
            return;
        }
        requestAd();
    }

    @Override
    public void showAd(AdClosedListener listener) {
        // The listener is stored before the runnable is posted so the `c()` callback can find it.
        adClosedListener = listener;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Calls interstitial.b() only when interstitial exists and interstitial.a()
                // returns true; otherwise the listener gets false straight away, on the UI thread.
                if (interstitial != null && interstitial.a()) {
                    interstitial.b();
                } else {
                    adClosedListener.onAdClosed(false);
                }
            }
        });
    }
}
