/*
 * Enum mirroring the three View.MeasureSpec modes, each holding the framework constant it stands
 * for.
 */
package com.dramerix.androidwidget.rangebar;

import android.view.View;

public enum MeasureSpecMode {
	AT_MOST(View.MeasureSpec.AT_MOST), EXACTLY(View.MeasureSpec.EXACTLY), UNSPECIFIED(
			View.MeasureSpec.UNSPECIFIED);

	private final int mModeValue;

	private MeasureSpecMode(int modeValue) {
		mModeValue = modeValue;
	}

	public int getModeValue() {
		return mModeValue;
	}

	/**
	 * Extracts the mode bits from a packed spec and scans the values for a match, returning null
	 * if none matches.
	 */
	public static MeasureSpecMode getMode(int measureSpec) {
		int modeValue = View.MeasureSpec.getMode(measureSpec);
		for (MeasureSpecMode value : MeasureSpecMode.values()) {
			if (value.getModeValue() == modeValue) {
				return value;
			}
		}
		return null;
	}
}
