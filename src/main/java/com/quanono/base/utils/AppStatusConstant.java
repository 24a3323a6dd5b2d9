/*
 * Holds shared int codes for app process status and home-navigation actions, plus the string key
 * that carries an action.
 */
package com.quanono.base.utils;

public class AppStatusConstant {
  // 正常状态
  public static final int STATUS_NORMAL = 2;
  // 强制杀进程
  public static final int STATUS_FORCE_KILLED = -1;

  // activity的跳转动作的key
  public static final String KEY_HOME_ACTION = "key_home_action";
  // 动作——回到首页
  public static final int ACTION_BACK_TO_HOME = 0;
  // 动作——只重启应用
  public static final int ACTION_RESTART_APP = 1;
}
