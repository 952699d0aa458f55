/*
 * Compound view that inflates a layout with zoom-in and zoom-out image buttons and enables or
 * disables them from a zoom level passed in by its owner. refreshZoomButtonStatus compares that
 * level with the stored min and max limits and remembers it in currentLevel, so a limit toast
 * shows only when the level first reaches that limit.
 */
package com.dramerix.androidwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class BaiduMapZoomControlView extends RelativeLayout implements View.OnClickListener {
	private ImageButton mIbZoomin;
    private ImageButton mIbZoomout;
	private float maxZoomLevel; 
	private float minZoomLevel; 
    private float currentLevel; 
	private Context mContext;
	public BaiduMapZoomControlView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public BaiduMapZoomControlView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}
	private void init() {
		View baidumap_zoom_controls = LayoutInflater.from(getContext()).inflate(R.layout.baidumap_zoom_controls_layout, null);
		mIbZoomin = (ImageButton) baidumap_zoom_controls.findViewById(R.id.baidumap_zoom_controls_zoom_in);
		mIbZoomout = (ImageButton) baidumap_zoom_controls.findViewById(R.id.baidumap_zoom_controls_zoom_out);
		mIbZoomin.setOnClickListener(this);
		mIbZoomout.setOnClickListener(this);
		addView(baidumap_zoom_controls);
	}
	@Override
	public void onClick(View v) {
	}
	public void refreshZoomButtonStatus(float zoom) {
		if (zoom > minZoomLevel && zoom < maxZoomLevel) {
			if(!mIbZoomout.isEnabled()) {
				mIbZoomout.setEnabled(true);
			}
			if(!mIbZoomin.isEnabled()) {
				mIbZoomin.setEnabled(true);
			}
		} else if (zoom == minZoomLevel && currentLevel != zoom) {
			Toast.makeText(mContext, "已缩小至最低级别", Toast.LENGTH_SHORT).show();
			mIbZoomout.setEnabled(false);
		} else if (zoom == maxZoomLevel && currentLevel != zoom) {
			Toast.makeText(mContext, "已放大至最高级别", Toast.LENGTH_SHORT).show();
			mIbZoomin.setEnabled(false);
		}
		currentLevel = zoom;
	}
}
