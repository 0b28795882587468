/*
 * Stand-in for the Facebook Audience Network SDK's AdSize, which no served package holds.
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
