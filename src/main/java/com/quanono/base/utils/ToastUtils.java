/*
 * Shows short toasts and keeps the most recent one in a static field.
 */
package com.quanono.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts and keeps the last one so that cancelToast can cancel it.
 */
public class ToastUtils {
    private static Toast mToast;

    public static void showToast(Context context, String text) {
        // Each call replaces mToast without cancelling the earlier toast, so cancelToast reaches
        // only the latest one.
        mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public static void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
