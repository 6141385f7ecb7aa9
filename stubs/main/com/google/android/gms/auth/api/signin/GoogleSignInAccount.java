// Stand-in for Google Sign-In (not available here): a signed-in account; only tests create one.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
}
