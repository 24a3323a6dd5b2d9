/*
 * Runs once at process start. It first keeps the application context in a static field for
 * getContext, then registers the app with Register and configures it through a RegisterBuilder.
 */
package com.telrelix;

import android.app.Application;
import android.content.Context;

import com.quanono.base.utils.Register;
import com.telrelix.Commen.Constant;
import com.telrelix.TextContent.MainActivityText;

import java.io.File;

/**
 * The app's Application: registers the base library before any screen or request uses it.
 */
public class BMApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so getContext is non-null for the rest of onCreate.
        context = getApplicationContext();
        Register.registerApp(this);
        // StartTest shows each setter reaching BaseConfig: DEBUG, APK_ROOT under the external
        // files dir, NET_ERROR_TEXT, and logoActivity.
        new Register.RegisterBuilder()
                .setDebug(Constant.isDebug)
                .setApkUrl(getExternalFilesDir(null) + File.separator + "telrelix.apk")
                .setNetErrorText("网络连接异常")
                .setLogoActivity(MainActivityText.class);
    }
}
