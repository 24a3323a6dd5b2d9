/*
 * Holds app-wide mutable static settings (base URL, token, channel values, success code, error
 * text, APK root, debug flag and the logo Activity class); nothing here assigns them, so each
 * starts null or false.
 */
package com.quanono.base;

//初始化判断用的
public class BaseConfig {
    //正式接口的你基础路径
    public static  String   URL;
    public static String TOKEN;
    //Logo页面的Activity
    @SuppressWarnings("rawtypes")
    public static  Class      logoActivity;

    //网络错误
    public     static  String      NET_ERROR;
    //获取登录须要的渠道号
    public    static  String CHANL;
    //获取登录须要的渠道值
    public    static   String CHANL_VALUE;
    //请求成功的code值
    public    static   String CODE_SUCCESS;
    //错误code返回的文字
    public    static   String NET_ERROR_TEXT;
    public    static   String APK_ROOT;





    public static   boolean DEBUG;
}
