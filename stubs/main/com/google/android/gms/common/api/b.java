// Stand-in for Google Play services common API (not available here): ApiException.
package com.google.android.gms.common.api;

public class b extends Exception {

    private final Status status;

    public b(Status status) {
        super(status.code + ": ");
        this.status = status;
    }

    /** getStatusCode */
    public int a() {
        return status.code;
    }
}
