// Stand-in for the Google Play services Tasks API (not available here): OnCompleteListener.
package com.google.android.gms.d;

public interface b<TResult> {
    void a(f<TResult> task);
}
