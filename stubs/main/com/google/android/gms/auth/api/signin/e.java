// Stand-in for Google Sign-In (not available here): GoogleSignInStatusCodes.
package com.google.android.gms.auth.api.signin;

public final class e {

    private e() {
    }

    /** getStatusCodeString */
    public static String a(int statusCode) {
        // Google Sign-In gives a name per code; this gives only the number.
        return "status code " + statusCode;
    }
}
