/*
 * Wraps a single SharedPreferences store, opened privately by initSp, in static getters and
 * setters; initSp must run first, since every getter and setter uses that store. Getters return
 * the passed default when the key is missing. Setters save through apply, which updates memory at
 * once and writes to disk in the background.
 */
package com.quanono.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    private static SharedPreferences mSp;



    // 初始化sp
    public static void initSp(Context context, String config) {
        // Calling this again with another name switches every later call to that file.
        mSp = context.getSharedPreferences(config, Context.MODE_PRIVATE);
    }

    /**
     * get方法
     *
     */
    public static boolean getBoolean(String key, boolean value) {
        return mSp.getBoolean(key, value);
    }

    /**
     * set方法
     *
     */
    public static void setBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String value) {
        return mSp.getString(key, value);
    }

    public static long getLong(String key, long value) {
        return mSp.getLong(key, value);
    }

    public static void setLong(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }

    public static void setString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public static int getInt(String key, int value) {
        return mSp.getInt(key, value);
    }

    public static void setInt(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

}
