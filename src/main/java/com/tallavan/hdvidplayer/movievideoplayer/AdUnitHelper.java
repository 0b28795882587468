package com.tallavan.hdvidplayer.movievideoplayer;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The ad unit ids (keys such as FBADSBANNER and BANNER), read from the app's settings.
 */
public class AdUnitHelper {

    public static String getAdUnitId(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getAdUnitId(context, key, defaultValue);
    }
}
