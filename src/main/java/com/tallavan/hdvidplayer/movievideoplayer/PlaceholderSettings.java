package com.tallavan.hdvidplayer.movievideoplayer;

import android.content.Context;

/**
 * The video list's name for the ad-slot setting of AdSlotHelper.
 */
public class PlaceholderSettings {

    public static Boolean isEnabled(Context context) {
        return AdSlotHelper.isAdEnabled(context);
    }
}
