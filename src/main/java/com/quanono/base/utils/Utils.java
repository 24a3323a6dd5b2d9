/*
 * A static holder for the Application; getApplication returns null until setApplication has run.
 */
package com.quanono.base.utils;

import android.app.Application;

/**
 * Holds the application that Register.registerApp hands in.
 */
public class Utils {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
