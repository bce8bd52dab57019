/*
 * Pins the unit boundaries and decimal places of DataFormatter.
 */
package com.valtavo.freepremiumvpn;

import static org.junit.Assert.assertEquals;

import com.valtavo.freepremiumvpn.utils.DataFormatter;

import org.junit.Test;

public class DataFormatterTest {

    @Test
    public void speedsStepUpAUnitAtTheBase() {
        assertEquals("0 B", DataFormatter.formatSpeed(0, false));
        // 1023 stays in bytes, and 1024 is the first value shown in KiB.
        assertEquals("1023 B", DataFormatter.formatSpeed(1023, false));
        assertEquals("1.0 KiB", DataFormatter.formatSpeed(1024, false));
        assertEquals("1.0 MiB", DataFormatter.formatSpeed(1024 * 1024, false));
        assertEquals("999 B", DataFormatter.formatSpeed(999, true));
        // The si base uses a lowercase k and no i: 1500 / 1000 = 1.5.
        assertEquals("1.5 kB", DataFormatter.formatSpeed(1500, true));
    }

    @Test
    public void trafficIsInMegabytes() {
        // 1572864 is 1.5 × 1048576.
        assertEquals("1.50", DataFormatter.formatTraffic(1572864));
    }
}
