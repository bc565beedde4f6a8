// Stand-in for Google Sign-In's GoogleSignInClient (sign-in service, not served here); only used
// as a field type.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInClient {
}
