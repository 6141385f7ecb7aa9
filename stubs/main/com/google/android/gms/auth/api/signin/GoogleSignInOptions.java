// Stand-in for Google Sign-In (not available here): GoogleSignInOptions, inert.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    /** DEFAULT_GAMES_SIGN_IN */
    public static final GoogleSignInOptions g = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    /** Builder */
    public static class a_2 {

        private final GoogleSignInOptions options;

        public a_2(GoogleSignInOptions options) {
            this.options = options;
        }

        /** build */
        public GoogleSignInOptions c() {
            // Returns the options given, not a new instance as Google Sign-In does.
            return options;
        }
    }
}
