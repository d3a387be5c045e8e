// Stand-in for a failed Play services call, with its status code.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    public ApiException(int statusCode) {
        super(statusCode + ": call failed");
    }
}
