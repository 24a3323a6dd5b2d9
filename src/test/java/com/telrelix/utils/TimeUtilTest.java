package com.telrelix.utils;

import org.junit.Test;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 13: UTC timestamps shown in the device's zone.
 */
public class TimeUtilTest {

    @Test
    public void formatsUtcInDeviceZoneAndNullForOtherText() {
        TimeZone zone = TimeZone.getDefault();
        // TimeUtil's output format takes the zone that is default when the class loads
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("2024-01-02 11:04:05", TimeUtil.formatDate("2024-01-02T03:04:05.678Z"));
            assertNull(TimeUtil.formatDate("yesterday"));
            assertTrue(TimeUtil.getNowTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
