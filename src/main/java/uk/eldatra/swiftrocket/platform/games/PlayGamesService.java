/*
 * Handles Play Games sign-in and keeps a leaderboards client and an achievements client, which are
 * set together after a sign-in and cleared together by onDisconnected. initSignInClient must run
 * before signIn, showLeaderboards, showAchievements or onActivityResult, since they use
 * signInClient. The two show methods store a pending callback, then launch either a sign-in
 * activity (request codes 9001 and 9002) or the list screen (100 and 120). onActivityResult routes
 * each result back: a sign-in success retries the matching show, and a sign-in failure or a
 * returning list screen completes the callback. Score and achievement updates are skipped or
 * swallowed when signed out.
 */
package uk.eldatra.swiftrocket.platform.games;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.c;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.b;
import com.google.android.gms.d.d;
import com.google.android.gms.games.f;

import uk.eldatra.swiftrocket.R;
import uk.eldatra.swiftrocket.services.ScoreReporter;
import uk.eldatra.swiftrocket.services.VoidCallback;

public class PlayGamesService implements ScoreReporter {

    private static final String TAG = "PlayGamesService";

    private f leaderboardsClient;
    private com.google.android.gms.games.a_2 achievementsClient;
    private Activity activity;
    private VoidCallback pendingCallback;
    private c signInClient;
    /**
     * Starts at 8. A silent sign-in success sets it to 99999, and a silent sign-in failure may set
     * it to 8 or 4 depending on the error message.
     */
    private int pageSize = 8;

    public PlayGamesService(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null account is turned into a thrown `b` with Status.e, so a missing account and an API
     * error both go through the catch and return null. The caller treats null as a failed sign-in.
     * On success, the pair's first element becomes leaderboardsClient and the second becomes
     * achievementsClient.
     */
    private Pair<f, com.google.android.gms.games.a_2> parseSignInResult(Intent resultData) {
        try {
            GoogleSignInAccount signInAccount = com.google.android.gms.auth.api.signin.a_2.a(resultData).a(b.class);
            if (signInAccount != null) {
                return new Pair<>(com.google.android.gms.games.b.b(activity, signInAccount), com.google.android.gms.games.b.a(activity, signInAccount));
            } else {
                throw new b(Status.e);
            }
        } catch (b apiException) {
            int statusCode = apiException.a();
            String signInStatusCodeMessage = com.google.android.gms.auth.api.signin.e.a(statusCode);
            Log.e(TAG, "Status Code: " + statusCode + " signInStatusCodeMessage " + signInStatusCodeMessage);
            apiException.printStackTrace();
            return null;
        }
    }

    /**
     * The result comes back through onActivityResult with this request code, where 9001 leads to
     * leaderboards and 9002 to achievements.
     */
    private void startSignInIntent(int intentCode) {
        activity.startActivityForResult(signInClient.a(), intentCode);
    }

    /**
     * Any exception is caught and printed, including the NullPointerException thrown when
     * achievementsClient is null.
     */
    private void incrementAchievement(String id, int noOfSteps) {
        try {
            achievementsClient.a(id, noOfSteps);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The two listeners run later, when the task finishes, and fill in or clear the clients. The
     * outer catch covers only errors thrown while setting them up, such as signInClient still
     * being null.
     */
    private void signInSilently() {
        try {
            Log.d(TAG, "signInSilently()");
            final com.google.android.gms.d.f<GoogleSignInAccount> task = signInClient.b();
            task.a(new d<GoogleSignInAccount>() {
                @Override
                public void a(GoogleSignInAccount googleSignInAccount) {
                    Log.v(TAG, "signInSilently onConnected");
                    leaderboardsClient = com.google.android.gms.games.b.b(activity, googleSignInAccount);
                    achievementsClient = com.google.android.gms.games.b.a(activity, googleSignInAccount);
                    pageSize = 99999;
                }
            });
            // A failure clears both clients first, then adjusts pageSize from the message text.
            task.a(new com.google.android.gms.d.c() {
                @Override
                public void a(Exception e) {
                    String exceptionMessage = e.getMessage();
                    Log.e(TAG, "signInSilently error: " + exceptionMessage);
                    e.printStackTrace();
                    onDisconnected();
                    if (exceptionMessage != null) {
                        // Both checks run in order, so a message containing both "8" and "4"
                        // leaves pageSize at 4. A message with neither digit, or a null message,
                        // leaves pageSize unchanged.
                        if (exceptionMessage.contains("8")) {
                            pageSize = 8;
                        }
                        if (exceptionMessage.contains("4")) {
                            pageSize = 4;
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Error in signInSilently to GameServices");
            e.printStackTrace();
        }
    }

    private void onDisconnected() {
        Log.d(TAG, "onDisconnected()");

        leaderboardsClient = null;
        achievementsClient = null;
    }

    /**
     * Asks for the last signed-in account through a static call and does not look at the client
     * fields. This can return true while the clients are null, so callers test both.
     */
    private boolean isSignedIn() {
        return com.google.android.gms.auth.api.signin.a_2.a(activity) != null;
    }

    private void signOut() {
        // The clients are cleared when the sign-out task completes, whether or not it succeeded.
        signInClient.c().a(activity, new com.google.android.gms.d.b<Void>() {
            @Override
            public void a(com.google.android.gms.d.f<Void> task) {
                boolean successful = task.a();
                Log.v(TAG, "signOut(): " + (successful ? "success" : "failed"));
                onDisconnected();
            }
        });
    }

    public void initSignInClient() {
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.a_2(GoogleSignInOptions.g).c();
        signInClient = com.google.android.gms.auth.api.signin.a_2.a(activity, signInOptions);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Sign-out starts here, but the method does not return, so the checks below still run for
        // the same result.
        if (resultCode == 10001) {
            Log.v(TAG, "OnActivityResult: RESULT_RECONNECT_REQUIRED");
            signOut();
        }
        // Codes 100 and 120 are the ones used to launch the leaderboard and achievement screens,
        // so a return from either completes the stored callback. pendingCallback is never cleared,
        // so it remains for later results.
        if (pendingCallback != null && (requestCode == 100 || requestCode == 120)) {
            pendingCallback.onComplete();
        }

        if (requestCode == 9001 || requestCode == 9002) {
            Pair<f, com.google.android.gms.games.a_2> signInServices = parseSignInResult(resultData);
            if (signInServices != null) {
                leaderboardsClient = signInServices.first;
                achievementsClient = signInServices.second;
                // On success, the request code picks which show method to retry with the same
                // callback. That call now finds the clients set and opens the screen, unless
                // isSignedIn is false.
                if (requestCode == 9001) {
                    if (pendingCallback != null) {
                        showLeaderboards(pendingCallback);
                    }
                }

                if (requestCode == 9002) {
                    if (pendingCallback != null) {
                        showAchievements(pendingCallback);
                    }
                }
            } else {
                // On failure, the callback is still completed so the caller is not left waiting,
                // and then both clients are cleared.
                if (requestCode == 9001) {
                    if (pendingCallback != null) {
                        pendingCallback.onComplete();
                    }
                } else if (requestCode == 9002) {
                    if (pendingCallback != null) {
                        pendingCallback.onComplete();
                    }
                }
                onDisconnected();
            }
        }
    }

    /**
     * Update the player scores on the leaderboards
     */
    @Override
    public void submitScore(long scoreValue) {
        try {
            // When not signed in, or when leaderboardsClient is null, the score is dropped without
            // any signal to the caller.
            if (isSignedIn()) {
                if (leaderboardsClient != null) {
                    leaderboardsClient.a(activity.getResources().getString(R.string.leaderboard_swift_rocket_leaderboard), scoreValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does no sign-in or null check of its own; a null achievementsClient is handled by the catch.
     */
    public void unlockAchievement(String resId) {
        try {
            achievementsClient.a(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLeaderboards(VoidCallback callback) {
        pendingCallback = callback;
        // Either check failing sends the user to sign-in with 9001, and the retry happens in
        // onActivityResult. If fetching the screen intent fails, the service signs out and starts
        // sign-in again.
        if (!isSignedIn() || leaderboardsClient == null) {
            startSignInIntent(9001);
        } else {
            leaderboardsClient.a().a(new d<Intent>() {
                @Override
                public void a(Intent leaderBoardIntent) {
                    activity.startActivityForResult(leaderBoardIntent, 100);
                }
            }).a(new com.google.android.gms.d.c() {
                public void a(Exception e) {
                    Log.e(TAG, "Failed to show leaderboards");
                    signOut();
                    e.printStackTrace();
                    startSignInIntent(9001);
                }
            });
        }
    }

    public void signIn() {
        signInSilently();
    }

    @Override
    public void unlockAchievements(long totalChallengeStarsCollected) {
        if (isSignedIn()) {
            if (achievementsClient != null) {
                // The thresholds add up: a total of 35 unlocks the 10, 20 and 30 achievements.
                // These unlocks repeat on every call that meets them.
                if (totalChallengeStarsCollected >= 10) {
                    unlockAchievement(activity.getString(R.string.achievement_10_stars_collected));
                }
                if (totalChallengeStarsCollected >= 20) {
                    unlockAchievement(activity.getString(R.string.achievement_20_stars_collected));
                }
                if (totalChallengeStarsCollected >= 30) {
                    unlockAchievement(activity.getString(R.string.achievement_30_stars_collected));
                }
                if (totalChallengeStarsCollected >= 40) {
                    unlockAchievement(activity.getString(R.string.achievement_40_stars_collected));
                }
                if (totalChallengeStarsCollected >= 50) {
                    unlockAchievement(activity.getString(R.string.achievement_50_stars_collected));
                }
                if (totalChallengeStarsCollected >= 100) {
                    unlockAchievement(activity.getString(R.string.achievement_100_stars_collected));
                }
                if (totalChallengeStarsCollected >= 500) {
                    unlockAchievement(activity.getString(R.string.achievement_500_stars_collected));
                }
                // Each call that gets this far adds one step to both incremental achievements,
                // whatever the total is.
                incrementAchievement(activity.getString(R.string.achievement_rocket_destroyer), 1);
                incrementAchievement(activity.getString(R.string.achievement_mega_rocket_destroyer), 1);
            }
        }
    }

    @Override
    public void showAchievements(VoidCallback callback) {
        pendingCallback = callback;
        // Same flow as showLeaderboards, with 9002 for sign-in and 120 for the screen. The sign-in
        // check here tests leaderboardsClient.
        if (!isSignedIn() || leaderboardsClient == null) {
            startSignInIntent(9002);
        } else {
            achievementsClient.a()
                    .a(new d<Intent>() {
                        @Override
                        public void a(Intent intent) {
                            activity.startActivityForResult(intent, 120);
                        }
                    }).a(new com.google.android.gms.d.c() {
                public void a(Exception e) {
                    Log.e(TAG, "Failed to show leaderboards");
                    signOut();
                    e.printStackTrace();
                    startSignInIntent(9002);
                }
            });
        }
    }
}
