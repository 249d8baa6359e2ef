/*
 * Rejects repeated clicks by keeping the time of the last check in one static field that every
 * caller in the process shares.
 */
package com.torvitor.edu.utils;

public class NoDoubleClickUtils {
    /**
     * 上次点击的时间
     */
    private static long lastClickTime;
    /**
     * 时间间隔
     */
    private static final int SPACE_TIME = 500;

    /**
     * 初始化上次点击的时间
     *
     */

    public static void initLastClickTime() {
        lastClickTime = 0;
    }

    /**
     * 判断两次点击的间隔，如果不大于{@link #SPACE_TIME}，则认为是多次无效点击
     *
     */

    public static synchronized boolean isDoubleClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        // Example: calls at 1000 and 1400 ms differ by 400 ≤ 500, so the second returns true; the
        // first call ever compares against 0 and returns false.
        if ((currentClickTime - lastClickTime) <= SPACE_TIME) {
            flag = true;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

}
