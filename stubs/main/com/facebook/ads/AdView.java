/*
 * Stand-in for the Facebook Audience Network SDK's banner AdView, which no served package holds.
 * No ad server can be reached here, so a load fails and the banner stays empty; the app sets no
 * listener to hear of it.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void loadAd() {
    }
}
