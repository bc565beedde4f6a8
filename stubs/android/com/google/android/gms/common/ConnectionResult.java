// Stand-in for Google Play services' ConnectionResult (host service, not served here).
package com.google.android.gms.common;

public class ConnectionResult {
}
