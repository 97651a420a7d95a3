/*
 * Tracks the app's open activities in one static stack, with the oldest at index 0 and the newest
 * at the end, so any code can look them up by class or finish them. getInstance lazily creates
 * both the singleton and the stack, and the other methods assume it has already run. exitApp sets
 * both back to null, so a later getInstance starts fresh. Every finishing path goes through
 * finishActivity, which removes the entry before calling Activity.finish, so the stack and the
 * live screens stay in step.
 */
package com.ralrato.parent;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 堆栈Activity管理器
 */

public class ActivityStack {

    /**
     * Private so that the only way to get an instance is getInstance.
     */
    private ActivityStack() {
    }

    private static ActivityStack instance;

    /**
     * Activity堆栈
     */
    private static Stack<Activity> activities;


    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        // The stack is checked separately from the instance because addActivity and peekActivity
        // dereference it without a null check.
        if (activities == null) {
            activities = new Stack<>();
        }
        return instance;
    }

    /**
     * 获取堆栈底部的Activity
     *
     * @return
     */
    public Activity getBottomActivity() {
        Activity activity = null;
        // A null or empty stack yields null here instead of throwing.
        if (activities != null && activities.size() >= 1) {
            activity = activities.get(0);
        }
        return activity;
    }

    /**
     * 获取处于栈顶的Activity
     */
    public Activity getTopActivity() {
        Activity activity = null;
        if (activities != null && activities.size() >= 1) {
            // The top is the last index; with three entries this reads index 2.
            activity = activities.get(activities.size() - 1);
        }
        return activity;
    }

    /**
     * 获得已打开的指定clazz的activity
     *
     * @param clazz
     * @return
     */
    public Activity findActivity(Class<?> clazz) {
        if (activities != null) {
            // Scans from the bottom, so the oldest match wins. The match is on the exact class, so
            // a subclass of clazz is not found.
            for (Activity activity : activities) {
                if (activity.getClass().equals(clazz)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        // There is no duplicate check: adding the same activity twice stores it twice, and a later
        // remove takes out only the first copy.
        activities.add(activity);
    }

    /**
     * 获取最后一个activity（不出栈）
     */
    public Activity peekActivity() {
        // Unlike getTopActivity, this throws NoSuchElementException when the stack is empty.
        return activities.lastElement();
    }

    /**
     * 结束栈顶Activity
     */
    public void finishTopActivity() {
        // Throws NoSuchElementException on an empty stack before finishActivity is reached.
        finishActivity(activities.lastElement());
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        // The contains guard means an activity that was never added is not finished. Removal comes
        // first so that the stack no longer lists it once finish starts.
        if (activity != null && activities.contains(activity)) {
            activities.remove(activity);
            activity.finish();
        }
    }

    /**
     * 删除指定的Activity
     */
    public void removeActivity(Activity activity) {
        // Drops the entry without calling finish, for an activity that is already closing on its
        // own.
        if (activity != null && activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivities(List<Class> multiAcvitityClass) {
        // Each class finishes only its oldest instance. A class with no open activity gives null,
        // which finishActivity ignores.
        for (int i = 0; i < multiAcvitityClass.size(); i++) {
            Activity activity = ActivityStack.getInstance().findActivity(multiAcvitityClass.get(i));
            ActivityStack.getInstance().finishActivity(activity);
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivityByClass(Class<?> cls) {
        // The break is required: finishActivity removes from the list being iterated, and
        // continuing the loop would throw ConcurrentModificationException.
        for (Activity activity : activities) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
                break;
            }
        }
    }


    /**
     * 结束第一个不属于指定类名的Activity
     * @param cls
     */
    public void finishOtherActivities(Class<?> cls) {
        // Only the bottom-most non-matching activity is finished. For example, with [Main, Detail,
        // Edit] and cls Main, only Detail closes.
        for (Activity activity : activities) {
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
                break;
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {
        // 遍历副本，finishActivity 会从堆栈中移除元素
        for (Activity activity : new ArrayList<>(activities)) {
            // Null entries are skipped here and then dropped by the clear below.
            if (null != activity) {
                finishActivity(activity);
            }
        }
        activities.clear();
    }

    public void exitApp(Context context) {
        // Each step is guarded on its own so that a failure in finishing does not stop the process
        // kill.
        try {
            finishAllActivities();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ActivityManager activityMgr = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            try {
                // This needs the KILL_BACKGROUND_PROCESSES permission; without it a
                // SecurityException is caught here.
                activityMgr.killBackgroundProcesses(context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs even after failures, resetting the statics before the process exits.
            activities = null;
            instance = null;
            System.exit(0);
        }

    }

}
