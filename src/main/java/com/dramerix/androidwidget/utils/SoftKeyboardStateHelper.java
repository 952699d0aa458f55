/*
 * Tracks whether the soft keyboard is open by watching global layout passes on an activity's root
 * view and comparing the root height with the window's visible frame. All state is static and
 * shared by every caller: the open flag, the last keyboard height and the listener list.
 * initSoftKeyboardStateHelper must run first to install the layout listener. Listeners hear only
 * of transitions, with the opened height in pixels.
 */
package com.dramerix.androidwidget.utils;

import android.graphics.Rect;
import androidx.fragment.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.util.LinkedList;
import java.util.List;

/**
 * 判断系统软键盘是否已经打开
 *
 */
public class SoftKeyboardStateHelper {
	private static final String TAG = SoftKeyboardStateHelper.class.getSimpleName();

	private static boolean isSoftKeyboardOpened = false;// 软键盘是否已经打开
	/**
	 * Written only when an open is reported; a close leaves the old value in place.
	 */
	private static int lastSoftKeyboardHeightInPx = 0;// 上一次软键盘高度

	private static List<SoftKeyboardStateListener> listeners = new LinkedList<>();

	public interface SoftKeyboardStateListener{
		void onSoftKeyboardOpened(int keyboardHeightInPx);
		void onSoftKeyboardClosed();
	}

	public static void setIsSoftKeyboardOpened(boolean isSoftKeyboardOpened){
		SoftKeyboardStateHelper.isSoftKeyboardOpened = isSoftKeyboardOpened;
	}

	public static boolean isSoftKeyboardOpened() {
		return isSoftKeyboardOpened;
	}

	/**
	 * 初始化主要代码
	 * @param activityRootView activity页面RootView
	 */
	public static void initSoftKeyboardStateHelper(final FragmentActivity context, final View activityRootView){
		setIsSoftKeyboardOpened(false);
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout()
			{
				Rect r = new Rect();
				//r will be populated with the coordinates of your view that area still visible.
				activityRootView.getWindowVisibleDisplayFrame(r);

				// Height hidden from the window, e.g. root 1920 with visible frame top 0 and
				// bottom 1100 gives 820.
				int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
				// 100dp in pixels; at density 3.0 the threshold is 300.
				int softHeight = (int) (100 * getDensityRatio(context));
				// Both branches need a change of state, so repeated layouts report nothing; a
				// difference exactly equal to the threshold changes neither state.
				if (!isSoftKeyboardOpened && heightDiff > softHeight) // if more than 100dp, its probably a keyboard...
				{
					setIsSoftKeyboardOpened(true);
					LogEx.d(TAG, "软键盘弹出了");
					notifyOnSoftKeyboardOpened(heightDiff);
				}
				else if (isSoftKeyboardOpened && heightDiff < softHeight)
				{
					setIsSoftKeyboardOpened(false);
					LogEx.d(TAG, "软键盘收起了");
					notifyOnSoftKeyboardClosed();
				}
			}
		});
	}

	/**
	 * Density factor of the default display, used to turn dp into pixels.
	 */
	private static float getDensityRatio(FragmentActivity context){
		WindowManager manager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(dm);
		return dm.density;
	}

	/**
	 * 上次键盘的高度
	 */
	public static int getLastSoftKeyboardHeightInPx(){
		return lastSoftKeyboardHeightInPx;
	}

	/**
	 * Membership uses equals, so a listener already in the list is logged and not added twice.
	 */
	public static void addSoftKeyboardStateListener(SoftKeyboardStateListener listener){
		if(listeners.contains(listener)){
			LogEx.d(TAG, "已存在 listener=" + listener);
		}else{
			listeners.add(listener);
		}
	}

	public static void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener){
		if(!listeners.contains(listener)){
			LogEx.d(TAG, "不存在 listener=" + listener);
		}else{
			listeners.remove(listener);
		}
	}

	private static void notifyOnSoftKeyboardOpened(int keyboardHeightInPx) {
		lastSoftKeyboardHeightInPx = keyboardHeightInPx;
		for (SoftKeyboardStateListener l : listeners) {
			// Null entries in the list are skipped rather than called.
			if(l != null) {
				l.onSoftKeyboardOpened(keyboardHeightInPx);
			}
		}
	}

	private static void notifyOnSoftKeyboardClosed() {
		for (SoftKeyboardStateListener l : listeners) {
			if(l != null) {
				l.onSoftKeyboardClosed();
			}
		}
	}
}
