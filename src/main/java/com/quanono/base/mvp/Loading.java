/*
 * Builds a dialog whose only content is a ProgressBar. Use createDialog, because the constructor
 * alone sets no content view.
 */
package com.quanono.base.mvp;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The loading dialog of a screen: a plain dialog with a progress spinner.
 */
public class Loading extends Dialog {

    public Loading(Context context) {
        super(context);
    }

    public static Loading createDialog(Context context) {
        Loading loading = new Loading(context);
        loading.setContentView(new ProgressBar(context));
        return loading;
    }
}
