/*
 * Tracks activities in one static stack. addActivity pushes an activity, and finishActivity takes
 * it out and calls finish on it.
 */
package com.quanono.base.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the activities that are alive, in the order they were created.
 */
public class AppManager {
    private static final Stack<Activity> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Removes the activity and finishes it.
     */
    public void finishActivity(Activity activity) {
        // Stack.remove of an activity that is not present does nothing, and finish is still
        // called.
        activityStack.remove(activity);
        activity.finish();
    }
}
