// Stand-in for the Google Play services Tasks API (not available here): OnSuccessListener.
package com.google.android.gms.d;

public interface d<TResult> {
    void a(TResult result);
}
