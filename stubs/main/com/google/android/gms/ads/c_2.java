// Stand-in for Google AdMob (not available here): AdListener, every callback a no-op.
package com.google.android.gms.ads;

public abstract class c_2 {

    /** onAdLoaded */
    public void a() {
    }

    /** onAdFailedToLoad(errorCode) */
    public void a(int errorCode) {
    }

    /** onAdOpened */
    public void b() {
    }

    /** onAdClosed */
    public void c() {
    }

    /** onAdLeftApplication */
    public void d() {
    }

    /** onAdClicked */
    public void e() {
    }

    /** onAdImpression */
    public void f() {
    }
}
