// Stand-in for Google Sign-In (not available here): GoogleSignInClient.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.b;
import com.google.android.gms.d.f;

public class c {

    c() {
    }

    /** getSignInIntent */
    public Intent a() {
        // Returns an empty Intent in this stub, whereas the real client's intent opens the sign-in
        // screen.
        return new Intent();
    }

    /** silentSignIn */
    public f<GoogleSignInAccount> b() {
        if (a_2.lastSignedInAccount == null) {
            return f.failed(new b(new Status(a_2.SIGN_IN_REQUIRED)));
        }
        return f.succeeded(a_2.lastSignedInAccount);
    }

    /** signOut (local) */
    public f<Void> c() {
        a_2.lastSignedInAccount = null;
        return f.succeeded(null);
    }
}
