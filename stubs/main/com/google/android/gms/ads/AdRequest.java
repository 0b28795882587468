/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest, which no served package holds.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code of a load that could not reach the ad server. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
