// Stand-in for Google AdMob (not available here): AdRequest, inert.
package com.google.android.gms.ads;

public final class e {

    private e() {
    }

    /** AdRequest.Builder */
    public static final class a_2 {

        /** build */
        public e a() {
            return new e();
        }
    }
}
