// Stand-in for a Play services task's completion listener.
package com.google.android.gms.g;

public interface c<T> {
    void a(h<T> task);
}
