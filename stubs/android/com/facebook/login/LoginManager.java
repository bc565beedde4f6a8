// Stand-in for the Facebook SDK's LoginManager (sign-in service, not served here): remembers
// logged-out.
package com.facebook.login;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private boolean loggedOut;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        loggedOut = true;
    }
}
