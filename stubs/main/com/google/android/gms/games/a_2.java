// Stand-in for Google Play Games (not available here): AchievementsClient, records unlocks and increments in memory.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class a_2 {

    private static final Set<String> unlocked = new LinkedHashSet<>();
    private static final Map<String, Integer> steps = new HashMap<>();

    private final Activity activity;
    private final GoogleSignInAccount account;

    a_2(Activity activity, GoogleSignInAccount account) {
        this.activity = activity;
        this.account = account;
    }

    private boolean accountSignedIn() {
        return com.google.android.gms.auth.api.signin.a_2.a(activity) == account;
    }

    /** unlock: recorded while this client's account is still signed in */
    public void a(String id) {
        if (accountSignedIn()) {
            synchronized (unlocked) {
                unlocked.add(id);
            }
        }
    }

    /** increment: recorded while this client's account is still signed in */
    public void a(String id, int numSteps) {
        if (accountSignedIn()) {
            synchronized (unlocked) {
                Integer total = steps.get(id);
                steps.put(id, (total == null ? 0 : total) + numSteps);
            }
        }
    }

    /** getAchievementsIntent */
    public com.google.android.gms.d.f<Intent> a() {
        if (!accountSignedIn()) {
            return com.google.android.gms.d.f.failed(new com.google.android.gms.common.api.b(new Status(4)));
        }
        return com.google.android.gms.d.f.succeeded(new Intent());
    }

    /** Test-only: achievement ids unlocked so far. */
    public static Set<String> unlockedAchievements() {
        synchronized (unlocked) {
            return new LinkedHashSet<>(unlocked);
        }
    }

    /** Test-only: total steps incremented per achievement id. */
    public static Map<String, Integer> incrementedSteps() {
        synchronized (unlocked) {
            return new HashMap<>(steps);
        }
    }

    /** Test-only: forgets the unlocks and increments. */
    public static void resetForTest() {
        synchronized (unlocked) {
            unlocked.clear();
            steps.clear();
        }
    }
}
