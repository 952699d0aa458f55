/*
 * A footer row for an endless list that shows one of four states by switching a progress bar, a
 * text line and an error icon inflated from its layout. Every constructor leads into init, which
 * inflates the layout and caches the child views. setState then sets all visibility and text from
 * the State value, and does nothing when the state is unchanged. Only the NetWorkError branch
 * leaves the click listener alone, so a caller can attach a retry handler right after switching to
 * it.
 */
package com.dramerix.androidwidget.endlessrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerix.androidwidget.R;

public class EndlessLoadingFooter extends RelativeLayout {

    /**
     * Starts as Normal; setState compares against this value to skip repeated updates.
     */
    protected State mState = State.Normal;
    private ProgressBar mProgressBar;
    private TextView mTvText;
    private ImageView mIvError;
    /**
     * Fade-in used only when entering Normal; it is built once in init and reused.
     */
    private AlphaAnimation mAlphaAnimation;

    public EndlessLoadingFooter(Context context) {
        super(context);
        init(context);
    }

    public EndlessLoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EndlessLoadingFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public void init(Context context){
        // Inflates into this layout itself, so the three lookups below find the children here; run
        // before this, they would find nothing.
        inflate(context, R.layout.endless_loading_footer, this);
        mProgressBar = (ProgressBar) findViewById(R.id.endless_loading_foot_progressbar);
        mTvText = (TextView) findViewById(R.id.endless_loading_foot_tv_text);
        mIvError = (ImageView) findViewById(R.id.endless_loading_foot_iv_error);
        // Fades from fully transparent to opaque over 300 ms.
        mAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        mAlphaAnimation.setDuration(300);
        setOnClickListener(null);
        // Since mState already holds Normal, this call returns at once, so the children keep their
        // inflated look until a different state is set.
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State status) {
        // Repeating the current state does nothing, so the Normal fade does not restart on every
        // call.
        if (mState == status)
            return;
        mState = status;
        switch (status) {
            case Normal:
                // Clears any retry listener left over from NetWorkError.
                setOnClickListener(null);
                this.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mTvText.setVisibility(View.VISIBLE);
                mIvError.setVisibility(View.GONE);
                mTvText.setText(R.string.endless_recycler_view_footer_normal);
                mTvText.startAnimation(mAlphaAnimation);
                break;

            case Loading:
                setOnClickListener(null);
                this.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.VISIBLE);
                mTvText.setVisibility(View.VISIBLE);
                mIvError.setVisibility(View.GONE);
                mTvText.setText(R.string.endless_recycler_view_footer_loading);
                break;

            case TheEnd:
                setOnClickListener(null);
                this.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mTvText.setVisibility(View.VISIBLE);
                mIvError.setVisibility(View.GONE);
                mTvText.setText(R.string.endless_recycler_view_footer_end);
                break;

            // The listener is not cleared here; EndlessRecyclerViewStateUtils sets the retry
            // listener after calling setState with this value.
            case NetWorkError:
                this.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mTvText.setVisibility(View.VISIBLE);
                mIvError.setVisibility(View.VISIBLE);
                mTvText.setText(R.string.endless_recycler_view_footer_network_error);
                break;
            default:
                break;
        }
    }

    public enum State {
            /**
             * 正常状态
             */
            Normal,

            /**
             * 已经全部加载完 显示THE END
             */
            TheEnd,

            /**
             * 加载中
             */
            Loading,

            /**
             * 网络数据出错
             */
            NetWorkError
        }
}
