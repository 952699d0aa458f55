/*
 * Keeps a lazily created stack of Activity instances in one process-wide object so that screens
 * can be looked up, finished singly, or finished apart from chosen classes. Single removals go
 * through popOneActivity, which finishes the Activity and takes it off the stack. Bulk removals
 * walk down from the top using getLastActivity. Classes are matched by exact identity, so a
 * subclass does not match its parent. Callers must push each Activity themselves, and the stack
 * stays null until the first push.
 */
package com.dramerix.androidwidget.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * 功能描述:
 *
 * Activity管理工具
 *
 */
public class MyActivityManager {

    //方便在logcat中过滤
    public static final String TAG = MyActivityManager.class.getSimpleName();
    // 单例对象
    private static MyActivityManager instance = null;

    private MyActivityManager() {

    }


    /**
     *  获取管理工具类
     *
     * @return
     */
    public static MyActivityManager getInstance() {

        // The single instance is created on the first call, and later calls return the same
        // object.
        if (null == instance) {
            instance = new MyActivityManager();
        }

        return instance;
    }

    // Activity栈
    private Stack<Activity> activityStack;

    /**
     * Returns the live stack field itself, which is null before any push.
     */
    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    /**
     * 向栈中添加一个新的Activity
     *
     * @param activity
     */
    public void pushOneActivity(Activity activity) {

        if (null == activityStack) {
            activityStack = new Stack<Activity>();
        }

        // Duplicates are not checked, so pushing the same Activity twice stores it twice.
        activityStack.add(activity);

        LogEx.d(TAG, "新增一个Activity:" + activity);
        LogEx.d(TAG, "当前Activity栈中size:" + activityStack.size());
    }

    /**
     * 验证一个Activity是否存在于栈中
     *
     * @param targetClass
     */
    public boolean isTargetExist(Class<?> targetClass) {

        boolean isExist = false;

        if (null != activityStack) {
            Iterator<Activity> iterator = activityStack.iterator();
            Activity currentActivity;
            while (iterator.hasNext()) {
                currentActivity = iterator.next();
                // Comparing getClass() with == needs the exact runtime class; the loop stops at
                // the first match counting from the bottom.
                if (currentActivity.getClass() == targetClass) {
                    LogEx.d(TAG, "targetClass isExist");
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }


    /**
     * 让指定Activity出栈
     *
     * @param targetClass
     * @return
     */
    public boolean removeTargetActivity(Class<?> targetClass) {

        boolean isSuccess = false;

        if (null != activityStack) {
            LogEx.d(TAG,"待移除Activity:"+targetClass);
            Iterator<Activity> iterator = activityStack.iterator();
            Activity currentActivity;
            while (iterator.hasNext()) {
                currentActivity = iterator.next();
                LogEx.d(TAG,"遍历 当前Activity:"+currentActivity.getClass());
                if (currentActivity.getClass() == targetClass) {
                    LogEx.d(TAG,"匹配成功");
                    // Breaking right after popOneActivity changes the stack keeps the iterator
                    // from advancing over the modified collection, which would throw
                    // ConcurrentModificationException; it also means only the earliest-pushed
                    // match is removed.
                    popOneActivity(currentActivity);
                    isSuccess = true;
                    break;
                }
            }
        }
        return isSuccess;
    }

    /**
     * 获取栈中最后一个Activity
     */
    public Activity getLastActivity() {

        Activity currentActivity = null;
        if (null != activityStack) {
            if (activityStack.size() > 0) {
                currentActivity = activityStack.lastElement();
            }
        }

        return currentActivity;
    }


    /**
     * 栈中移除一个Activity
     *
     * @param activity
     */
    public boolean popOneActivity(Activity activity) {

        boolean status = false;

        if (null != activityStack) {
            if (activityStack.size() > 0) {
                if (null != activity) {

                    LogEx.d(TAG, "移除一个Activity:" + activity);

                    // finish is called before removal, and the returned status only says whether
                    // the instance was found in the stack; an Activity that was never pushed is
                    // still finished.
                    activity.finish();
                    status = activityStack.remove(activity);

                    LogEx.d(TAG, "当前Activity栈中size:" + activityStack.size());
                }
            }
        }

        return status;
    }


    /**
     * 保留指定的Activity，其他的全部关闭
     *
     * @param targetActivity
     */
    public void finishAllActivityExceptTarget(Activity targetActivity) {
        if (null != targetActivity) {
            // This passes the class on, so other instances of the same class are kept as well, not
            // just this object.
            finishAllActivityExceptTarget(targetActivity.getClass());
        }
    }


    /**
     * 保留指定类型的Activity，其他的全部关闭
     *
     * @param targetClass
     */
    public void finishAllActivityExceptTarget(Class<?>... targetClass) {

        if (null != activityStack && null != targetClass) {

            // 需要保持打开的界面
            Activity targetActivity;
            List<Activity> targetActivityList = new ArrayList<Activity>();

            Activity tempActivity;
            // The walk goes from the top, and kept activities are pushed back bottom first, keeping
            // their order. For example, [A, B, C] keeping A and C becomes [A, C].
            while (activityStack.size() > 0) {

                // Each pass takes the current top, and both branches remove it, so the stack
                // shrinks by one per pass and the loop ends once it is empty.
                tempActivity = getLastActivity();

                if (null != tempActivity) {
                    // 判断当前activity是否在需要目标中，若不是则移除
                    if (!isInTargetArrays(tempActivity.getClass(), targetClass)) {
                        tempActivity.finish();
                        activityStack.remove(tempActivity);
                    } else {
                        targetActivityList.add(0, tempActivity);
                        activityStack.remove(tempActivity);
                    }
                } else {
                    break;
                }
            }

            for (Iterator<Activity> iterator = targetActivityList.iterator(); iterator.hasNext(); ) {

                targetActivity = iterator.next();
                if (null != targetActivity) {
                    // The kept activities are added back through pushOneActivity, which logs each
                    // addition; with an empty class list nothing is kept and the stack ends empty.
                    pushOneActivity(targetActivity);
                }
            }
        }
    }


    /**
     * 判断当前activity是否在目标类型数组中
     *
     * @param originActivityClass
     * @param targetClass
     * @return
     */
    private boolean isInTargetArrays(Class<?> originActivityClass, Class<?>[] targetClass) {

        boolean isExist = false;

        if (null != originActivityClass && null != targetClass) {

            for (Class<?> checkClass : targetClass) {
                if (originActivityClass == checkClass) {
                    isExist = true;
                    break;
                }
            }
        }

        return isExist;
    }


    /**
     * 关闭所有Activity
     */
    public void finishAllActivity() {

        if (null != activityStack) {

            Activity currentActivity;

            while (activityStack.size() > 0) {

                currentActivity = getLastActivity();

                if (null != currentActivity) {
                    // Each pass finishes and removes the top, so activities close from the most
                    // recently pushed to the earliest.
                    popOneActivity(currentActivity);
                } else {
                    break;
                }
            }
        }
    }
}
