package com.telrelix.net.data;

/**
 * Answer of businesstype/productdetail, read by Gson; no caller reads a field of it yet.
 */
public class productDetailBean {
}
