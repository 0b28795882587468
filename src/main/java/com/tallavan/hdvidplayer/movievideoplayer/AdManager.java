package com.tallavan.hdvidplayer.movievideoplayer;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows an interstitial ad when the network is up: on screen creation and on refresh.
 */
public class AdManager {

    public static void onScreenCreated(Context context) {
        showAd(context);
    }

    public static void onRefresh(Context context) {
        showAd(context);
    }

    /**
     * Loads the interstitial and shows it once it has loaded.
     */
    public static void showAd(Context context) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AdUnitHelper.getAdUnitId(context, "INTERSTITIAL", ""));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(AdManager2.getInstance().buildAdRequest());
    }
}
