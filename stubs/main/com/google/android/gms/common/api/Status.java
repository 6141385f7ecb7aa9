// Stand-in for Google Play services common API (not available here): Status, a status code.
package com.google.android.gms.common.api;

public final class Status {

    /** The callers' constant; its real identity is unknown, taken here as RESULT_CANCELED (16). */
    public static final Status e = new Status(16);

    final int code;

    public Status(int code) {
        this.code = code;
    }
}
