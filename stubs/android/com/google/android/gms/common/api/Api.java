// Stand-in for Google Play services' Api (host service, not served here): an empty marker.
package com.google.android.gms.common.api;

public class Api {
}
