// Stand-in for a finished Play services task: it holds a result or a failure.
package com.google.android.gms.g;

import android.app.Activity;

public class h<T> {

    private final T result;
    private final Exception failure;

    public h(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    /** Tells the listener at once, since the task has finished. */
    public h<T> a(Activity activity, c<T> listener) {
        listener.a(this);
        return this;
    }

    /** The result; the failure is thrown as it is where it is an X, else wrapped. */
    public <X extends Throwable> T a(Class<X> type) throws X {
        if (failure == null) {
            return result;
        }
        if (type.isInstance(failure)) {
            throw type.cast(failure);
        }
        throw new IllegalStateException(failure);
    }
}
