// Stand-in for Firebase Authentication (sign-in service, not served here): remembers signed-out.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private boolean signedOut;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public void signOut() {
        signedOut = true;
    }
}
