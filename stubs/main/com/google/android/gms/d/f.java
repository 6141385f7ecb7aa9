// Stand-in for the Google Play services Tasks API (not available here): Task, created already complete.
package com.google.android.gms.d;

import android.app.Activity;

public class f<TResult> {

    private final TResult result;
    private final Exception exception;

    private f(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> f<T> succeeded(T result) {
        return new f<>(result, null);
    }

    public static <T> f<T> failed(Exception exception) {
        return new f<>(null, exception);
    }

    /** isSuccessful */
    public boolean a() {
        return exception == null;
    }

    /** getResult(Class): rethrows the failure if it is an X */
    public <X extends Throwable> TResult a(Class<X> exceptionType) throws X {
        if (exception == null) {
            return result;
        }
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        throw new RuntimeException(exception);
    }

    /** addOnSuccessListener: called at once on success */
    public f<TResult> a(d<? super TResult> listener) {
        if (exception == null) {
            listener.a(result);
        }
        return this;
    }

    /** addOnFailureListener: called at once on failure */
    public f<TResult> a(c listener) {
        if (exception != null) {
            listener.a(exception);
        }
        return this;
    }

    /** addOnCompleteListener(Activity, ...): called at once */
    public f<TResult> a(Activity activity, b<TResult> listener) {
        listener.a(this);
        return this;
    }
}
