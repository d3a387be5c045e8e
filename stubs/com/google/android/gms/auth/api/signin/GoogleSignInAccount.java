// Stand-in for a Google account signed in.
package com.google.android.gms.auth.api.signin;

/**
 * Unlike the real account, this one has no email or name.
 */
public class GoogleSignInAccount {

    private final String id;
    private final String idToken;

    GoogleSignInAccount(String id, String idToken) {
        this.id = id;
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getId() {
        return id;
    }
}
