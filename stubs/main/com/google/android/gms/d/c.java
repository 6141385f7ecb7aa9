// Stand-in for the Google Play services Tasks API (not available here): OnFailureListener.
package com.google.android.gms.d;

public interface c {
    void a(Exception e);
}
