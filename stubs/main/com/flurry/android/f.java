// Stand-in for Flurry Analytics (not available here): FlurryPerformance.
package com.flurry.android;

public final class f {

    /** FlurryPerformance.ALL */
    public static final int d = 3;

    private f() {
    }
}
