/*
 * Operations for starting, stopping, stopping with an end listener, and drawing onto a canvas with
 * a given Paint.
 */
package com.dramerix.androidwidget.smoothprogressbar.circular;

import android.graphics.Canvas;
import android.graphics.Paint;

interface PBDelegate {
	
	void start();
	
	void stop();
	
	void progressiveStop(CircularProgressDrawable.OnEndListener listener);

	void draw(Canvas canvas, Paint mPaint);
}
