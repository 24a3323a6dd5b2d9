/*
 * Checks that TimeUtil.formatDate turns an ISO-8601 UTC timestamp with milliseconds and a Z into
 * local yyyy-MM-dd HH:mm:ss text and returns null for text it cannot parse. It also checks that
 * getNowTime uses the same pattern. Finally it calls formatDate from four threads at once,
 * checking that no caller receives another caller's result.
 */
package com.telrelix.utils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * UTC timestamps shown in the device's zone.
 */
public class TimeUtilTest {

    @Test
    public void formatsUtcInDeviceZoneAndNullForOtherText() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // TimeUtil's output format takes the zone that is default when the class loads
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("2024-01-02 11:04:05", TimeUtil.formatDate("2024-01-02T03:04:05.678Z"));
            assertNull(TimeUtil.formatDate("yesterday"));
            assertTrue(TimeUtil.getNowTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

            // callers on several threads each get their own date back
            ExecutorService threads = Executors.newFixedThreadPool(4);
            List<Future<String>> results = new ArrayList<>();
            for (int i = 0; i < 4000; i++) {
                // i % 28 + 1 cycles through days 1 to 28, so neighbouring calls carry different
                // dates and a mixed-up result shows as a wrong day.
                String day = String.format("2024-01-%02d", i % 28 + 1);
                results.add(threads.submit(() -> TimeUtil.formatDate(day + "T03:04:05.678Z")));
            }
            for (int i = 0; i < 4000; i++) {
                assertEquals(String.format("2024-01-%02d 11:04:05", i % 28 + 1), results.get(i).get());
            }
            threads.shutdown();
        } finally {
            // Restores the default zone even when an assert fails, so later tests in the JVM see
            // the original.
            TimeZone.setDefault(zone);
        }
    }
}
