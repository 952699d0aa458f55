/*
 * Shows orders as four swipeable list pages under a row of status tabs, with a drop-down panel
 * that picks an order type filter. initWidget sizes the status-bar spacer, fills the ViewPager
 * from getFragments and builds a pop window. Tab taps and page swipes both recolour the tabs
 * through changeType. A choice in the panel sets the shared type field, relabels the first tab and
 * pushes the same type to all four list pages. The add button later passes that type to
 * SearchActivity. Every bound view is null until binding has run, so initWidget and the click
 * handlers need it to run first.
 */
package com.lanvira.o2oprovider.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.AnimatorUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvira.o2oprovider.application.BaseApplication;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.activity.SearchActivity;
import com.lanvira.o2oprovider.adapter.ComFragmentAdapter;
import com.lanvira.o2oprovider.baseImpl.BaseFragment;
import com.lanvira.o2oprovider.dialog.OrderPopWindow;
import com.lanvira.o2oprovider.utils.SystemInfoUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderFragment extends BaseFragment {


    @BindView(R.id.magic_indicator_order)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager_order)
    ViewPager viewPager;
    @BindView(R.id.add)
    ImageView add;

    public static OrderFragment newInstance() {
        return new OrderFragment();
    }

    @BindView(R.id.order_all)
    LinearLayout orderAll;
    @BindView(R.id.order_all_tv)
    TextView orderAllTv;
    @BindView(R.id.order_two)
    TextView orderTwo;
    @BindView(R.id.order_three)
    TextView orderThree;
    @BindView(R.id.order_four)
    TextView orderFour;
    @BindView(R.id.order_ll)
    LinearLayout orderLl;
    @BindView(R.id.order_pop_all_tv)
    TextView orderPopAllTv;
    @BindView(R.id.order_pop_shop_tv)
    TextView orderPopShopTv;
    @BindView(R.id.order_pop_home_tv)
    TextView orderPopHomeTv;
    @BindView(R.id.order_pop_tuangou_tv)
    TextView orderPopTuangouTv;
    /**
     * Inner panel positioned under the first tab; its layout params are cast to
     * FrameLayout.LayoutParams, so its parent must be a FrameLayout.
     */
    @BindView(R.id.pop_lin)
    LinearLayout popLin;
    /**
     * Outer panel container: its visibility (VISIBLE or GONE) is the open/closed state that
     * onClickView toggles and that onClickPop closes.
     */
    @BindView(R.id.order_pop_ll)
    LinearLayout orderPopLl;
    /**
     * Arrow icon that is animated in step with the panel opening and closing.
     */
    @BindView(R.id.order_jiantou)
    ImageView orderJiantou;
    @BindView(R.id.order_online_recharge)
    TextView order_online_recharge;
    @BindView(R.id.order_delivery_home)
    TextView order_delivery_home;
    private OrderPopWindow popWindow;
    @BindView(R.id.view_transbar)
    View viewTransbar;
    @BindView(R.id.toppanel)
    Toolbar toppanel;


    /**
     * Set only in getFragments and used by onClickPop, so a panel choice before initWidget runs
     * would hit null references.
     */
    private OrderListFragment orderListFragmentOne;
    private OrderListFragment orderListFragmentTwo;
    private OrderListFragment orderListFragmentThree;
    private OrderListFragment orderListFragmentFour;

    private ArrayList<Fragment> fragmentList = new ArrayList<>();


    private String[] mTitles = new String[]{"全部", "待核销", "已核销", "退款/售后"};
    private List<String> mDataList = Arrays.asList(mTitles);


    @Override
    protected void initWidget(View view) {
        super.initWidget(view);


        // The cast needs the spacer's parent to be a LinearLayout; a different parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewTransbar.getLayoutParams();
        linearParams.height = SystemInfoUtil.getStatusBarHeight(context);// 高度设为状态栏高度
        viewTransbar.setLayoutParams(linearParams);

        // Page indexes follow the list order from getFragments, and the tab handlers use those
        // same indexes 0 to 3.
        viewPager.setAdapter(new ComFragmentAdapter(getActivity().getSupportFragmentManager(), getFragments()));
        // The limit is larger than the four pages, so every page stays created and can take a
        // setType call while off screen.
        viewPager.setOffscreenPageLimit(10);
        // Swipes reach the tab colours only through this listener, while tab taps call
        // setCurrentItem and may also reach it.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 falls to changeType's default case, which greys all three status tabs.
                changeType(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Only created here and given a callback that shows the chosen name as a toast; nothing in
        // this class opens it.
        popWindow = new OrderPopWindow(getActivity());
        popWindow.setCallBack(new OrderPopWindow.CallBack() {
            @Override
            public void getChoeseProject(String name) {
                BaseApplication.showToast(name);
            }
        });


    }

    /**
     * Order type filter picked in the panel: "" for all, "0", "1", "3", "4" or "5" for the other
     * options. It stays null until the first choice, and onClick passes it on as is.
     */
    private String type;


    /**
     * Page 0 gets argument 2, page 1 gets 0, page 2 gets 1 and page 3 gets 3, so the page index
     * differs from the argument on three of the four pages.
     */
    private List<Fragment> getFragments() {
        orderListFragmentOne = OrderListFragment.newInstance(2);
        orderListFragmentTwo = OrderListFragment.newInstance(0);
        orderListFragmentThree = OrderListFragment.newInstance(1);
        orderListFragmentFour = OrderListFragment.newInstance(3);

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(orderListFragmentOne);
        fragmentList.add(orderListFragmentTwo);
        fragmentList.add(orderListFragmentThree);
        fragmentList.add(orderListFragmentFour);
        return fragmentList;
    }


    @OnClick(R.id.add)
    void onClick() {
        // Passes the fixed value 2 together with the current type, which can still be null if no
        // panel option was chosen.
        SearchActivity.show(getActivity(), 2, type);
    }

    /**
     * Handles the four tabs and the panel container; the switch works because each listener passes
     * the clicked view.
     */
    @OnClick({R.id.order_all, R.id.order_two, R.id.order_three, R.id.order_four, R.id.order_pop_ll})
    void onClickView(View view) {
        switch (view.getId()) {
            case R.id.order_all:
                // Switches to page 0 before the toggle, so tapping the first tab from another page
                // both changes the page and opens or closes the panel.
                viewPager.setCurrentItem(0);

                if (orderPopLl.getVisibility() == View.GONE) {
                    AnimatorUtil.setViewShowAnimator(orderJiantou);


                    // Left edge of the label inside its parent, in pixels. For example, 40 gives
                    // popLin a 40 px left margin, which lines the panel up under the label.
                    int left = orderAllTv.getLeft();
                    FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) popLin.getLayoutParams();
                    linearParams.setMargins(left, 0, 0, 0);// 弹窗左边与“全部”标签对齐
                    popLin.setLayoutParams(linearParams);

                    orderPopLl.setVisibility(View.VISIBLE);
                } else {
                    AnimatorUtil.setViewDismissAnimator(orderJiantou);
                    orderPopLl.setVisibility(View.GONE);
                }

                break;
            case R.id.order_two:
                // setCurrentItem fires onPageSelected only when the page actually changes, so the
                // direct changeType call keeps the colour right when page 1 is already showing.
                viewPager.setCurrentItem(1);
                changeType(1);
                break;
            case R.id.order_three:
                viewPager.setCurrentItem(2);
                changeType(2);
                break;
            case R.id.order_four:
                viewPager.setCurrentItem(3);
                changeType(3);
                break;
            // The option views have their own listeners, so this case runs for taps on the
            // container outside them and only ever closes the panel.
            case R.id.order_pop_ll:
                if (orderPopLl.getVisibility() == View.VISIBLE) {
                    AnimatorUtil.setViewDismissAnimator(orderJiantou);
                    orderPopLl.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Values 1 to 3 make one tab blue and the other two grey. Any other value, including page 0,
     * greys all three. orderAllTv is never recoloured here.
     */
    private void changeType(int type) {
        switch (type) {
            case 1:

                orderTwo.setTextColor(Color.parseColor("#5c81fd"));
                orderThree.setTextColor(Color.parseColor("#343434"));
                orderFour.setTextColor(Color.parseColor("#343434"));
                break;
            case 2:

                orderTwo.setTextColor(Color.parseColor("#343434"));
                orderThree.setTextColor(Color.parseColor("#5c81fd"));
                orderFour.setTextColor(Color.parseColor("#343434"));
                break;
            case 3:

                orderTwo.setTextColor(Color.parseColor("#343434"));
                orderThree.setTextColor(Color.parseColor("#343434"));
                orderFour.setTextColor(Color.parseColor("#5c81fd"));
                break;

            default:

                orderTwo.setTextColor(Color.parseColor("#343434"));
                orderThree.setTextColor(Color.parseColor("#343434"));
                orderFour.setTextColor(Color.parseColor("#343434"));
                break;
        }
    }

    //选择了那个pop后回调的
    @OnClick({R.id.order_pop_all_tv, R.id.order_pop_shop_tv, R.id.order_pop_home_tv, R.id.order_pop_tuangou_tv, R.id.order_delivery_home, R.id.order_online_recharge})
    void onClickPop(View view) {
        // Reset first so an id that matches no case leaves the filter as "" (all). Each case turns
        // its own option blue, turns the other five black and sets the first tab's label.
        type = "";
        switch (view.getId()) {
            case R.id.order_pop_all_tv:

                orderPopAllTv.setTextColor(Color.parseColor("#5c81fd"));
                orderPopShopTv.setTextColor(Color.parseColor("#000000"));
                orderPopHomeTv.setTextColor(Color.parseColor("#000000"));
                orderPopTuangouTv.setTextColor(Color.parseColor("#000000"));
                order_online_recharge.setTextColor(Color.parseColor("#000000"));
                order_delivery_home.setTextColor(Color.parseColor("#000000"));
                type = "";
                orderAllTv.setText("全部");
                break;
            case R.id.order_pop_shop_tv:

                orderPopAllTv.setTextColor(Color.parseColor("#000000"));
                orderPopShopTv.setTextColor(Color.parseColor("#5c81fd"));
                orderPopHomeTv.setTextColor(Color.parseColor("#000000"));
                orderPopTuangouTv.setTextColor(Color.parseColor("#000000"));
                order_online_recharge.setTextColor(Color.parseColor("#000000"));
                order_delivery_home.setTextColor(Color.parseColor("#000000"));

                type = "0";
                orderAllTv.setText("到店消费");
                break;
            case R.id.order_pop_home_tv:

                orderPopAllTv.setTextColor(Color.parseColor("#000000"));
                orderPopShopTv.setTextColor(Color.parseColor("#000000"));
                orderPopHomeTv.setTextColor(Color.parseColor("#5c81fd"));
                orderPopTuangouTv.setTextColor(Color.parseColor("#000000"));
                order_online_recharge.setTextColor(Color.parseColor("#000000"));
                order_delivery_home.setTextColor(Color.parseColor("#000000"));
                type = "1";
                orderAllTv.setText("社区自提");
                break;
            case R.id.order_pop_tuangou_tv:

                orderPopAllTv.setTextColor(Color.parseColor("#000000"));
                orderPopShopTv.setTextColor(Color.parseColor("#000000"));
                orderPopHomeTv.setTextColor(Color.parseColor("#000000"));
                orderPopTuangouTv.setTextColor(Color.parseColor("#5c81fd"));
                order_online_recharge.setTextColor(Color.parseColor("#000000"));
                order_delivery_home.setTextColor(Color.parseColor("#000000"));
                type = "3";
                orderAllTv.setText("社区拼团");
                break;
            case R.id.order_online_recharge:

                orderPopAllTv.setTextColor(Color.parseColor("#000000"));
                orderPopShopTv.setTextColor(Color.parseColor("#000000"));
                orderPopHomeTv.setTextColor(Color.parseColor("#000000"));
                orderPopTuangouTv.setTextColor(Color.parseColor("#000000"));
                order_online_recharge.setTextColor(Color.parseColor("#5c81fd"));
                order_delivery_home.setTextColor(Color.parseColor("#000000"));
                type = "4";
                orderAllTv.setText("在线充值");
                break;
            case R.id.order_delivery_home:

                orderPopAllTv.setTextColor(Color.parseColor("#000000"));
                orderPopShopTv.setTextColor(Color.parseColor("#000000"));
                orderPopHomeTv.setTextColor(Color.parseColor("#000000"));
                orderPopTuangouTv.setTextColor(Color.parseColor("#000000"));
                order_online_recharge.setTextColor(Color.parseColor("#000000"));
                order_delivery_home.setTextColor(Color.parseColor("#5c81fd"));
                type = "5";
                orderAllTv.setText("上门服务");
                break;
            default:
                break;
        }

        // Greys all three status tabs whatever page is showing; the page itself is not changed.
        orderTwo.setTextColor(Color.parseColor("#343434"));
        orderThree.setTextColor(Color.parseColor("#343434"));
        orderFour.setTextColor(Color.parseColor("#343434"));
        // The panel is hidden and the arrow animated even if the panel was already closed.
        AnimatorUtil.setViewDismissAnimator(orderJiantou);

        orderPopLl.setVisibility(View.GONE);
        // Every page gets the same type, so moving between pages keeps the filter that was chosen.
        orderListFragmentOne.setType(type);
        orderListFragmentTwo.setType(type);
        orderListFragmentThree.setType(type);
        orderListFragmentFour.setType(type);
    }

    @Override
    protected int getContentLayoutId() {
        // The layout must hold every id bound by @BindView, or binding fails.
        return R.layout.fragment_order;
    }


    @Override
    public BasePresenter initPresenter() {
        // No presenter; this fragment does its work directly in its view handlers.
        return null;
    }
}
