/*
 * A drop-down popup of five order filter options that highlights the tapped option and reports its
 * label to a callback. The constructor inflates the layout and wires each option. show sizes the
 * popup to reach from under an anchor view to the bottom of the screen, and shifts the option
 * panel relative to a second view. The owner closes it with dissmiss or observes it with
 * setOnDismissListener. Taps are ignored entirely until setCallBack has been called.
 */
package com.lanvira.o2oprovider.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import boby.com.common.utils.ScreenSizeUtils;

import com.lanvira.o2oprovider.R;

/**
 * 管理类订单选项
 *
 */

public class OrderPopWindow {

    protected Context context;
    private PopupWindow popupWindow;
    private TextView allTv;
    private TextView shopTv;
    private TextView homeTv, order_online_recharge, order_delivery_home;
    private LinearLayout linearLayout;
    /**
     * Receives the label of the tapped option; while it is null, taps neither recolour the options
     * nor report anything.
     */
    private CallBack callBack;

    public OrderPopWindow(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        popupWindow = new PopupWindow(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.order_pop_layout, null);
        popupWindow.setContentView(layout);


        allTv = (TextView) layout.findViewById(R.id.order_pop_all_tv);
        shopTv = (TextView) layout.findViewById(R.id.order_pop_shop_tv);
        homeTv = (TextView) layout.findViewById(R.id.order_pop_home_tv);
        linearLayout = (LinearLayout) layout.findViewById(R.id.pop_lin);
        order_online_recharge = (TextView) layout.findViewById(R.id.order_online_recharge);
        order_delivery_home = (TextView) layout.findViewById(R.id.order_delivery_home);

        // Each option passes its own index to setColor and its own label to the callback. The
        // index must match the setColor case that highlights this view.
        allTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != callBack) {
                    setColor(1);
                    callBack.getChoeseProject("全部");
                }
            }
        });
        shopTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != callBack) {
                    setColor(2);
                    callBack.getChoeseProject("到店消费");
                }
            }
        });
        homeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != callBack) {
                    setColor(3);
                    callBack.getChoeseProject("社区自提");
                }
            }
        });
        order_online_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != callBack) {
                    setColor(4);
                    callBack.getChoeseProject("在线充值");
                }
            }
        });

        order_delivery_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != callBack) {
                    setColor(5);
                    callBack.getChoeseProject("上门服务");
                }
            }
        });
        // No option handler dismisses the popup, so the owner must call dissmiss after a pick.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(null);
    }

    // 显示popwindow
    public void show(View dropDownView, View posView) {
        // 显示在下边
        int[] downLoacion = new int[2];
        dropDownView.getLocationOnScreen(downLoacion);

        // The height runs from the anchor's bottom edge to the bottom of the screen. For example,
        // a 1920 px screen and an anchor whose top is at y=300 and whose height is 120 give 1920 -
        // 300 - 120 = 1500 px.
        int popupHeight = ScreenSizeUtils.getInstance(context).getScreenHeight() - downLoacion[1] - dropDownView.getHeight();

        this.popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.popupWindow.setHeight(popupHeight);
        int left = posView.getLeft();

        int location[] = new int[2];
        posView.getLocationOnScreen(location);

        // The cast requires the parent of pop_lin to be a FrameLayout. The left margin is half of
        // posView's width minus ScreenSizeUtils.dip2px(context, 18). For example, a 400 px wide
        // view with a dip2px result of 54 gives 200 - 54 = 146 px.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        params.setMargins(posView.getWidth() / 2 - ScreenSizeUtils.dip2px(context, 18), 0, 0, 0);
        linearLayout.setLayoutParams(params);


        // Size and margin are updated on every call, but showAsDropDown runs only when the popup
        // is not already showing, so a repeated show never opens it twice.
        if (null != popupWindow && !popupWindow.isShowing()) {
            this.popupWindow.showAsDropDown(dropDownView);
        }
    }

    /**
     * The chosen option gets the highlight colour #5c81fd and the other four get #000000. An index
     * outside 1 to 5 matches no case and leaves every colour unchanged.
     */
    void setColor(int index) {
        switch (index) {
            case 1:
                allTv.setTextColor(Color.parseColor("#5c81fd"));
                shopTv.setTextColor(Color.parseColor("#000000"));
                homeTv.setTextColor(Color.parseColor("#000000"));
                order_online_recharge.setTextColor(Color.parseColor("#000000"));
                order_delivery_home.setTextColor(Color.parseColor("#000000"));
                break;
            case 2:
                allTv.setTextColor(Color.parseColor("#000000"));
                shopTv.setTextColor(Color.parseColor("#5c81fd"));
                homeTv.setTextColor(Color.parseColor("#000000"));
                order_online_recharge.setTextColor(Color.parseColor("#000000"));
                order_delivery_home.setTextColor(Color.parseColor("#000000"));
                break;
            case 3:
                allTv.setTextColor(Color.parseColor("#000000"));
                shopTv.setTextColor(Color.parseColor("#000000"));
                homeTv.setTextColor(Color.parseColor("#5c81fd"));
                order_online_recharge.setTextColor(Color.parseColor("#000000"));
                order_delivery_home.setTextColor(Color.parseColor("#000000"));
                break;
            case 4:
                allTv.setTextColor(Color.parseColor("#000000"));
                shopTv.setTextColor(Color.parseColor("#000000"));
                homeTv.setTextColor(Color.parseColor("#000000"));
                order_online_recharge.setTextColor(Color.parseColor("#5c81fd"));
                order_delivery_home.setTextColor(Color.parseColor("#000000"));
                break;
            case 5:
                allTv.setTextColor(Color.parseColor("#000000"));
                shopTv.setTextColor(Color.parseColor("#000000"));
                homeTv.setTextColor(Color.parseColor("#000000"));
                order_online_recharge.setTextColor(Color.parseColor("#000000"));
                order_delivery_home.setTextColor(Color.parseColor("#5c81fd"));
                break;
        }

    }

    // 还原视图-pop
    void dissmiss() {
        // This is package-private and does nothing when the popup is not showing.
        if (null != popupWindow && popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * 设置dismiss对外监听
     *
     * @param dismissListener
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        // This replaces any listener set earlier on the PopupWindow; the listener runs whenever
        // the popup closes.
        this.popupWindow.setOnDismissListener(dismissListener);
    }

    public void setCallBack(CallBack back) {
        this.callBack = back;
    }


    /**
     * Implemented by the owner to receive the label of the tapped option.
     */
    public interface CallBack {
        void getChoeseProject(String str);

    }
}
