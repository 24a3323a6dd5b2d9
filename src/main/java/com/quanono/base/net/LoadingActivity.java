/*
 * Hooks a screen offers a running request: loading dialog, toast text, login.
 */
package com.quanono.base.net;

/**
 * A screen that can show and hide a loading dialog while a request runs.
 */
public interface LoadingActivity {
    void showDialog();

    void hideDialog();

    void showToast(String string);

    void login();
}
