// Stand-in for Google AdMob (not available here): MobileAds, records the app id it was initialised with.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private static volatile String appId;

    private MobileAds() {
    }

    /** initialize(context, appId) */
    public static void a(Context context, String applicationId) {
        // Only stores the id; AdMob itself would start the SDK here.
        appId = applicationId;
    }

    /** Test-only: the app id passed at initialisation (null before). */
    public static String initializedAppId() {
        return appId;
    }
}
