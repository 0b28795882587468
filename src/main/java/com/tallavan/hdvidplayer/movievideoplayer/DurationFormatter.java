package com.tallavan.hdvidplayer.movievideoplayer;

import java.util.Locale;

public class DurationFormatter {

    /**
     * Milliseconds as clock text: minutes and seconds under an hour (75000 gives "01:15"), hours,
     * minutes and seconds from an hour on (3725000 gives "1:02:05").
     */
    public static String format(int millis) {
        int seconds = millis / 1000;
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
