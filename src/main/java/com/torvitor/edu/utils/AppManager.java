/*
 * Keeps a process-wide stack of live activities and finishes them one at a time, by class, all but
 * one class, or all at once. The stack is static and created on the first addActivity, so every
 * finish method does nothing before then.
 */
package com.torvitor.edu.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity 栈管理：BaseActivity 在 onCreate 时入栈，onDestroy 时出栈。
 */
public class AppManager {

    /**
     * Static, so it is shared however many times getAppManager is called; the same activity added
     * twice stays in it twice.
     */
    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * 结束指定的Activity，并从栈中移除
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            if (activityStack != null) {
                // Stack.remove drops only the first matching entry; the activity is finished only
                // if it is not already finishing, so a second call does not finish it again.
                activityStack.remove(activity);
            }
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        // Iterates over a copy because finishActivity removes entries from activityStack during
        // the loop, which would break iteration over the stack itself.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束除指定类名以外的所有Activity
     */
    public void finishOtherActivity(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        if (activityStack == null) {
            return;
        }
        List<Activity> all = new ArrayList<>(activityStack);
        // The stack is emptied before any finish call, so a removal made during the loop finds an
        // empty stack.
        activityStack.clear();
        for (Activity activity : all) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
