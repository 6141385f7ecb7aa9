// Stand-in for Google Sign-In (not available here): GoogleSignIn; no account is signed in unless a test sets one.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.b;
import com.google.android.gms.d.f;

public final class a_2 {

    /** CommonStatusCodes.SIGN_IN_REQUIRED */
    static final int SIGN_IN_REQUIRED = 4;

    static volatile GoogleSignInAccount lastSignedInAccount;

    private a_2() {
    }

    /** Test-only: the account the user has signed in with (null signs out). */
    public static void setSignedInAccountForTest(GoogleSignInAccount account) {
        lastSignedInAccount = account;
    }

    /** getLastSignedInAccount */
    public static GoogleSignInAccount a(Context context) {
        return lastSignedInAccount;
    }

    /** getClient */
    public static c a(Activity activity, GoogleSignInOptions options) {
        return new c();
    }

    /** getSignedInAccountFromIntent */
    public static f<GoogleSignInAccount> a(Intent data) {
        if (data == null || lastSignedInAccount == null) {
            return f.failed(new b(new Status(SIGN_IN_REQUIRED)));
        }
        return f.succeeded(lastSignedInAccount);
    }
}
