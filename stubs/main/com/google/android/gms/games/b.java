// Stand-in for Google Play Games (not available here): Games, hands out the clients for an account.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class b {

    private b() {
    }

    /** getLeaderboardsClient */
    public static f b(Activity activity, GoogleSignInAccount account) {
        return new f(activity, account);
    }

    /** getAchievementsClient */
    public static a_2 a(Activity activity, GoogleSignInAccount account) {
        return new a_2(activity, account);
    }
}
