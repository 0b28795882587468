package com.tallavan.hdvidplayer.movievideoplayer;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Whether ad slots are mixed into the lists: the app's setting ADSLOTS, off by default.
 */
public class AdSlotHelper {

    public static boolean isAdEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ADSLOTS", false);
    }
}
