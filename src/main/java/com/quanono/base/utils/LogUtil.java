/*
 * Provides debug-only logging helpers, all gated on BaseConfig.DEBUG. e writes to logcat with the
 * calling class and line, text appends timestamped entries to a file on external storage, and
 * thread logs the process and thread ids. The two-argument e with out set to true does both,
 * logcat first and then the file.
 */
package com.quanono.base.utils;

import android.os.Environment;
import android.util.Log;

import com.quanono.base.BaseConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtil {
    /**
     * Shared static formatter for the file-entry timestamp: year-month-day, then 24-hour time to
     * the second.
     */
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);


    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CHINA);


    public static void i(String str) {
    }

    public static void e(Object str) {
        String s;
        if (BaseConfig.DEBUG) {
            // 获取调用的类名和行数
            StringBuffer sb = new StringBuffer();
            // Index 0 is this method itself and index 1 is the frame that called it, which
            // supplies the class name and line shown in the location block.
            StackTraceElement[] stacks = new Throwable().getStackTrace();
            sb.append("class: ").append(stacks[1].getClassName())
                    .append("\nnumber: ").append(stacks[1].getLineNumber());
            s = "-----------location-----------\n" + sb.toString() + "\n-----------content-----------\n" + str;
            Log.e("-----打印输出-----", s);
        }
    }

    public static void e(Object str, boolean out) {
        String s;
        if (BaseConfig.DEBUG) {
            // 获取调用的类名和行数
            StringBuffer sb = new StringBuffer();
            StackTraceElement[] stacks = new Throwable().getStackTrace();
            sb.append("class: ").append(stacks[1].getClassName())
                    .append("\nnumber: ").append(stacks[1].getLineNumber());
            s = "-----------location-----------\n" + sb.toString() + "\n-----------content-----------\n" + str;
            Log.e("-----打印输出-----", s);
        }

        // Called whatever DEBUG is, but text checks the flag again, so nothing is written when it
        // is off.
        if (out)
            text(str);
    }

    /**
     * The tag is dropped; the text is logged under the fixed tag that e(Object) uses.
     */
    public static void e(String tag, Object str) {

        e(str);
    }

    /**
     * @param str 打印到文件中
     */
    public static void text(Object str) {
        if (BaseConfig.DEBUG) {
            //此处设置目录
            File file = new File(Environment.getExternalStorageDirectory() + "/haiDai/" + "log.txt");
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            BufferedWriter out = null;

            try {
                // Opened in append mode, so entries accumulate across calls; each entry is
                // "[time]" plus the text and a blank line, and failures are only printed, never
                // thrown to the caller.
                out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
                out.write("[" + getNowTime() + "]" + str + "\r\n\r\n");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null)
                        out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * 打印当前线程信息
     */
    public static void thread() {
        String log;
        if (BaseConfig.DEBUG) {

            // 该进程的ID
            int pid = android.os.Process.myPid();
            // 该线程的ID
            int tid = android.os.Process.myTid();

            log = "该进程的ID:" + pid + "\t" + "该线程的ID:" + tid;
            Log.e("-----日志打印当前线程-----", log);

        }
    }

    /**
     * 获取当前时间
     */
    public static String getNowTime() {
        return dateTimeFormat.format(new Date());
    }
}
