// Stand-in for a failed Play services call, with its status code.
package com.google.android.gms.common.api;

public class b extends Exception {

    public b(int statusCode) {
        super(statusCode + ": call failed");
    }
}
