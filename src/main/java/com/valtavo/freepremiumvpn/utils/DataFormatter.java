/*
 * Stateless static helpers that turn byte counts into label text, always with US number
 * formatting.
 */
package com.valtavo.freepremiumvpn.utils;

import java.util.Locale;

/**
 * Byte counts as text for the speed and traffic labels.
 */
public class DataFormatter {

    /**
     * Bytes with a unit, in steps of 1000 (si) or 1024: 0 gives "0 B", 1536 gives "1.5 KiB".
     */
    public static String formatSpeed(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        double value = bytes;
        int exp = 0;
        // Divides once per step until the value drops below the base, at most six times so E is
        // the last prefix; 1500 with si ends at 1.5 with exp 1, giving 1.5 kB.
        while (value >= unit && exp < 6) {
            value /= unit;
            exp++;
        }
        // exp is at least 1 here because the early return handled every value below one unit.
        String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", value, prefix);
    }

    /**
     * Bytes as megabytes with two decimals; callers add the unit.
     */
    public static String formatTraffic(long bytes) {
        // 1572864 / 1048576 gives 1.50.
        return String.format(Locale.US, "%.2f", bytes / (1024.0 * 1024.0));
    }
}
