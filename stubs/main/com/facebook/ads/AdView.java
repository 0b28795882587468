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

    /** As tall as its size says, as wide as it may be. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(adSize.heightDp * getResources().getDisplayMetrics().density);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void loadAd() {
    }
}
