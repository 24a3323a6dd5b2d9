/*
 * Sets up the library for an app. registerApp stores the Application and opens the preference file
 * that SpUtil reads, so it must run before any SpUtil call. RegisterBuilder's chained setters
 * write straight into static BaseConfig fields; APK_ROOT has to be set before RxManager is first
 * used, and DEBUG switches all LogUtil output.
 */
package com.quanono.base.utils;

import android.app.Application;

import com.quanono.base.BaseConfig;

public class Register {

    public static void registerApp(Application application) {
        Utils.setApplication(application);
        SpUtil.initSp(application.getApplicationContext(), "haidai");

    }

    /**
     * Holds no state of its own; each setter overwrites a global value and returns this for
     * chaining, so the last call wins.
     */
    public static class RegisterBuilder {
        public RegisterBuilder setUrl(String url) {
            BaseConfig.URL = url;
            return this;
        }

        public RegisterBuilder setNetError(String error) {
            BaseConfig.NET_ERROR = error;
            return this;
        }

        public RegisterBuilder setNetErrorText(String error) {
            BaseConfig.NET_ERROR_TEXT = error;
            return this;
        }

        public RegisterBuilder setApkUrl(String apk) {
            BaseConfig.APK_ROOT = apk;
            return this;
        }

        public RegisterBuilder setCodeSuccess(String code) {
            BaseConfig.CODE_SUCCESS = code;
            return this;
        }

        public RegisterBuilder setLogoActivity(Class clazz) {
            BaseConfig.logoActivity = clazz;
            return this;
        }

        public RegisterBuilder setDebug(boolean debug) {
            BaseConfig.DEBUG = debug;
            return this;
        }

        public RegisterBuilder setChanl(String chanl) {
            BaseConfig.CHANL = chanl;
            return this;
        }

        public RegisterBuilder setValue(String value) {
            BaseConfig.CHANL_VALUE = value;
            return this;
        }

        public RegisterBuilder setToken(String value) {
            BaseConfig.TOKEN = value;
            return this;
        }
    }
}
