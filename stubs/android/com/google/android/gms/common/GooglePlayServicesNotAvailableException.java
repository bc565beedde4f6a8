// Stand-in for Google Play services' GooglePlayServicesNotAvailableException (host service).
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
    public GooglePlayServicesNotAvailableException(String message) {
        super(message);
    }
}
