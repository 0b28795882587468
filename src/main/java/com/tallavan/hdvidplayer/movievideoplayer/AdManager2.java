/*
 * Keeps one shared instance, created on first use, whose buildAdRequest returns a new default
 * request on each call; AdManager.showAd loads its interstitial with it.
 */
package com.tallavan.hdvidplayer.movievideoplayer;

import com.google.android.gms.ads.AdRequest;

/**
 * One shared instance that builds the Google ad requests.
 */
public class AdManager2 {
    private static AdManager2 instance;

    /**
     * Synchronized, so two threads cannot both see null and each create an instance.
     */
    public static synchronized AdManager2 getInstance() {
        if (instance == null) {
            instance = new AdManager2();
        }
        return instance;
    }

    public AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }
}
