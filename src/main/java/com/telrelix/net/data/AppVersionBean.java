package com.telrelix.net.data;

/**
 * Answer of appinfo/get, read by Gson; no caller reads a field of it yet.
 */
public class AppVersionBean {
}
