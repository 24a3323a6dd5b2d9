/*
 * Launches the app as the launcher would. It resolves the launch intent from the package manager,
 * builds that activity, and checks it is MainActivityText in portrait with a showing loading
 * dialog. It also checks that BMApplication's Register settings reached BaseConfig. Robolectric's
 * main-looper clock is advanced by hand: the dialog must still show just under 6000 ms after
 * launch and be gone 6000 ms after setup returns.
 */
package com.telrelix;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;

import com.quanono.base.BaseConfig;
import com.telrelix.TextContent.MainActivityText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The README's start command: the launcher from the manifest opens the app.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainScreenWithLoadingDialogForSixSeconds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BMApplication);
        assertTrue(BaseConfig.DEBUG);
        assertEquals(MainActivityText.class, BaseConfig.logoActivity);
        assertEquals("网络连接异常", BaseConfig.NET_ERROR_TEXT);
        // The path is the external files dir plus "/telrelix.apk", because File.separator is "/"
        // here.
        assertEquals(app.getExternalFilesDir(null) + "/telrelix.apk", BaseConfig.APK_ROOT);

        // Read before launch, so the 6000 ms window can be bounded from below.
        long beforeStart = SystemClock.uptimeMillis();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the manifest's launcher entry, not from a fixed class in
        // the test.
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(screen instanceof MainActivityText);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());

        long afterStart = SystemClock.uptimeMillis();
        Dialog loading = ShadowDialog.getLatestDialog();
        System.out.println("started " + screen.getClass().getName() + "; loading dialog showing: " + loading.isShowing());
        assertTrue(loading.isShowing());
        // the 6000 ms start when initView runs, between beforeStart and afterStart
        ShadowLooper.idleMainLooper(beforeStart + 5999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertTrue(loading.isShowing());
        // Advances to afterStart + 6000, the latest possible timeout, by which the hide must have
        // run.
        ShadowLooper.idleMainLooper(afterStart + 6000 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        System.out.println("after 6000 ms; loading dialog showing: " + loading.isShowing());
        assertFalse(loading.isShowing());
    }
}
