/*
 * Round-trips each value type through SpUtil, then reads the haidai SharedPreferences file
 * directly. It checks LogUtil's three paths: logcat under a fixed tag, a text file under external
 * storage, and silence when BaseConfig.DEBUG is false. No setup registers anything here; the
 * Robolectric application is BMApplication, whose onCreate has already run Register.
 */
package com.quanono.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.quanono.base.BaseConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Preferences in the "haidai" file after registerApp, and logging gated by DEBUG.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesAndLogTest {

    @Test
    public void preferencesKeepEachTypeInHaidai() {
        SpUtil.setBoolean("b", true);
        SpUtil.setString("s", "text");
        SpUtil.setInt("i", 3);
        SpUtil.setLong("l", 4L);
        assertTrue(SpUtil.getBoolean("b", false));
        assertEquals("text", SpUtil.getString("s", null));
        assertEquals(3, SpUtil.getInt("i", 0));
        assertEquals(4L, SpUtil.getLong("l", 0L));
        // Opening the file by name proves SpUtil writes to "haidai" in private mode, not to
        // another preferences file.
        SharedPreferences file = RuntimeEnvironment.getApplication().getSharedPreferences("haidai", Context.MODE_PRIVATE);
        assertEquals("text", file.getString("s", null));
    }

    @Test
    public void logWritesOnlyWithDebug() throws Exception {
        File log = new File(Environment.getExternalStorageDirectory(), "haiDai/log.txt");
        LogUtil.e("to logcat");
        String logged = ShadowLog.getLogsForTag("-----打印输出-----").get(0).msg;
        // The logcat message must name the calling class and end with the logged text.
        assertTrue(logged, logged.contains("class: " + getClass().getName()));
        assertTrue(logged.endsWith("to logcat"));
        LogUtil.text("first");
        LogUtil.e("second", true);
        String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        // Each file entry is a [yyyy-MM-dd HH:mm:ss] stamp, the text, and two CRLFs. text and
        // e(msg, true) both append to the same file in call order.
        assertTrue(text, text.matches("\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d]first\r\n\r\n\\[[-\\d :]+]second\r\n\r\n"));

        BaseConfig.DEBUG = false;
        // Deleting the file first means its absence afterwards proves that nothing was written
        // with DEBUG off.
        log.delete();
        ShadowLog.clear();
        LogUtil.e("quiet", true);
        assertFalse(log.exists());
        assertTrue(ShadowLog.getLogs().isEmpty());
    }
}
