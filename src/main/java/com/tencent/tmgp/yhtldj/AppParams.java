/*
 * Process-wide static flags: the X5 init callback in MyApplication sets both, and MainActivity
 * polls isX5Finish before choosing a web screen.
 */
package com.tencent.tmgp.yhtldj;

public class AppParams {

    // log开关
    public static final boolean AppLogDebug = false;
    /**
     * Main Process X5加载完成状态
     */
    public static boolean isX5Finish = false;
    /**
     * X5内核是否加载成功
     */
    public static boolean isX5Loaded = false;

}
