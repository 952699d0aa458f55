/*
 * A RecyclerView that, unless interception is turned off, shares touch handling with its
 * grandparent view. It asks the grandparent not to intercept on press and on release, and lets it
 * intercept once the finger drags downward while the list is already at its very top. onTouchEvent
 * records the press position and, on each move, compares the current position with it and calls
 * isOnTop, which reads the first visible item and its top edge from the layout manager. After that
 * bookkeeping the event still goes on to the normal RecyclerView handling.
 */
package com.dramerix.androidwidget.slidedetailslayout;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 功能描述:
 *
 * 包含列表的Activity，可以使用此类
 *
 */
public class ItemRecyclerView extends RecyclerView {

    //方便在log中查看
    private static final String TAG = ItemRecyclerView.class.getSimpleName();
    // 上一次按下时的坐标
    private float oldY;
    private float oldX;

    public ItemRecyclerView(Context context) {
        super(context);
    }

    public ItemRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //是否取消TouchEvent拦截操作
    private boolean isCancelInterceptTouchEvent;

    /**
     * 是否取消RecyclerView事件拦截操作
     *
     * @param isCancelInterceptTouchEvent
     */
    public void setIsCancelInterceptTouchEvent(boolean isCancelInterceptTouchEvent) {
        // When true, onTouchEvent makes no requests to the grandparent and behaves like a plain
        // RecyclerView; the flag is read on every touch event, so it can be switched at any time.
        this.isCancelInterceptTouchEvent = isCancelInterceptTouchEvent;
    }

    /**
     * 触摸事件处理方法，在其中判断RecyclerView是否置顶，来决定事件由谁处理
     *
     * @param ev
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean isConsume = false;
        //如果取消拦截，直接进行默认的触摸事件处理
        if (isCancelInterceptTouchEvent) {
            isConsume = super.onTouchEvent(ev);
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Blocking the grandparent at the start of a gesture keeps a drag from being
                    // taken away before the move check runs; getParent().getParent() must exist,
                    // so this view has to sit at least two levels deep.
                    getParent()
                            .getParent()
                            .requestDisallowInterceptTouchEvent(true);
                    //记录按下时的X和Y
                    oldY = ev.getY();
                    oldX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The offset is measured from the press point, not from the previous move, so
                    // disY > 0 means the finger is below where it went down; for example, a press
                    // at y=100 and a move at y=130 give 30.
                    float currentY = ev.getY();
                    //Y偏移量
                    float disY = currentY - oldY;
                    int[] location = new int[2];
                    //获取在窗口内的坐标
                    getLocationInWindow(location);
                    //当手指向下滑动时，且此时RecyclerView在置顶的状态，交给它的父控件处理
                    if (disY > 0 && isOnTop()) {
                        // Releasing the block lets the grandparent intercept the rest of this
                        // gesture, so a downward pull at the top goes to it instead of trying to
                        // scroll above the first item.
                        getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Blocking again on release restores the default for the next gesture.
                    getParent()
                            .getParent()
                            .requestDisallowInterceptTouchEvent(true);
                    break;
                default:
                    break;
            }
            //RecyclerView自己处理触摸事件
            isConsume = super.onTouchEvent(ev);
        }
        return isConsume;
    }

    /**
     * 判断是否处于置顶位置
     */
    private boolean isOnTop() {
        // The list counts as at the top when the first visible position is 0, or -1 (what these
        // managers return when nothing is laid out), and that item's top edge equals the top
        // padding. For example, with padding 8, item 0 with top 8 gives true, while top -20
        // (partly scrolled off) gives false.
        LayoutManager layoutManager = this.getLayoutManager();
        //第一个可视的position
        int firstVisibleItemPosition = -1;
        int relativeY = -1;
        //GridLayoutManager是LinearLayoutManager的子类
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
            if (gridLayoutManager.findViewByPosition(firstVisibleItemPosition) != null) {
                //获取一个相对于父View的相对距离
                relativeY = gridLayoutManager.findViewByPosition(firstVisibleItemPosition).getTop();
            }
        }
        //StaggeredGridLayoutManager单独处理,这里验证瀑布流
        else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            //将数组放入此方法，返回结果放在这个数组
            int[] first = new int[staggeredGridLayoutManager.getSpanCount()];

            // Each span reports its own first visible position, so the smallest of them is the
            // item nearest the start of the data; for spans reporting [2, 0] the result is 0.
            staggeredGridLayoutManager.findFirstVisibleItemPositions(first);
            //获取到最小值
            firstVisibleItemPosition = findMin(first);
            if (staggeredGridLayoutManager.findViewByPosition(firstVisibleItemPosition) != null) {
                relativeY = staggeredGridLayoutManager.findViewByPosition(firstVisibleItemPosition).getTop();
            }
        } else {
            // Any manager that is neither a grid nor a staggered grid is cast here, so it must be
            // a LinearLayoutManager or a subclass of it.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            if (linearLayoutManager.findViewByPosition(firstVisibleItemPosition) != null) {
                relativeY = linearLayoutManager.findViewByPosition(firstVisibleItemPosition).getTop();
            }
        }
        //第一个可视项为首项（或没有可视项），且其顶部与内边距对齐（或无法获取）时视为置顶
        return (firstVisibleItemPosition == -1 || firstVisibleItemPosition == 0) &&
                (relativeY == -1 || (relativeY - getPaddingTop() == 0));
    }

    /**
     * 找到最小值
     *
     * @param into
     * @return
     */
    private int findMin(int[] into) {
        // The array must have at least one entry, because into[0] seeds the minimum; for [3, 1]
        // the loop ends with 1.
        int min = into[0];
        for (int value : into) {
            if (value < min) {
                min = value;
            }

        }
        return min;
    }
}
