/*
 * Stand-in for the Facebook Audience Network SDK's AdSize, which no served package holds.
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
