// Stand-in for Google Play Games (not available here): LeaderboardsClient, records submitted scores in memory.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class f {

    private static final List<Map.Entry<String, Long>> submittedScores = new ArrayList<>();

    private final Activity activity;
    private final GoogleSignInAccount account;

    f(Activity activity, GoogleSignInAccount account) {
        this.activity = activity;
        this.account = account;
    }

    private boolean accountSignedIn() {
        return com.google.android.gms.auth.api.signin.a_2.a(activity) == account;
    }

    /** submitScore: recorded while this client's account is still signed in */
    public void a(String leaderboardId, long score) {
        if (accountSignedIn()) {
            synchronized (submittedScores) {
                submittedScores.add(new AbstractMap.SimpleImmutableEntry<>(leaderboardId, score));
            }
        }
    }

    /** getAllLeaderboardsIntent */
    public com.google.android.gms.d.f<Intent> a() {
        if (!accountSignedIn()) {
            return com.google.android.gms.d.f.failed(new com.google.android.gms.common.api.b(new Status(4)));
        }
        return com.google.android.gms.d.f.succeeded(new Intent());
    }

    /** Test-only: (leaderboard id, score) pairs submitted so far. */
    public static List<Map.Entry<String, Long>> submittedScores() {
        synchronized (submittedScores) {
            return new ArrayList<>(submittedScores);
        }
    }

    /** Test-only: forgets the submitted scores. */
    public static void resetForTest() {
        synchronized (submittedScores) {
            submittedScores.clear();
        }
    }
}
