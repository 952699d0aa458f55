/*
 * Shows the logged-in shop's profile on a "me" screen and routes its tiles to web pages.
 * initWidget parses the saved shop JSON from Account, fills the header texts, and shows or hides
 * tiles by role and payment method. getBanalce runs from initWidget and from every onResume; it
 * fetches the balance, and on a -4001 reply it clears the saved login and goes back to
 * LoginActivity. updateShopInfo lets other code replace the hours text through mhandler, using the
 * shared times field. The me_fl tile opens DeployUrlActivity after ten quick taps, but only for a
 * phone number on a fixed list.
 */
package com.lanvira.o2oprovider.fragment;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import boby.com.common.mvpbase.BasePresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvira.o2oprovider.Account;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.activity.ChatWebviewActivity;
import com.lanvira.o2oprovider.activity.DeployUrlActivity;
import com.lanvira.o2oprovider.activity.LoginActivity;
import com.lanvira.o2oprovider.baseImpl.BaseFragment;
import com.lanvira.o2oprovider.glide.GlideApp;
import com.lanvira.o2oprovider.model.BalanceBean;
import com.lanvira.o2oprovider.model.Result;
import com.lanvira.o2oprovider.model.SaveShopInfo;
import com.lanvira.o2oprovider.net.Api2;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * MeFragment_ViewBinding fills in the annotated view fields, and its unbind sets them back to
 * null, so they are usable only between those two calls.
 */
public class MeFragment extends BaseFragment {
    @BindView(R.id.toppanel)
    Toolbar toppanel;
    @BindView(R.id.me_shop_photo)
    ImageView meShopPhoto;
    @BindView(R.id.me_shop_name)
    TextView meShopName;
    @BindView(R.id.me_phone)
    TextView mePhone;
    @BindView(R.id.me_status)
    TextView meStatus;
    @BindView(R.id.me_location)
    TextView meLocation;
    @BindView(R.id.me_time)
    TextView meTime;
    @BindView(R.id.me_fl_money)
    FrameLayout meFlMoney;
    @BindView(R.id.me_fl_data)
    FrameLayout meFlData;
    @BindView(R.id.me_fl_people)
    FrameLayout meFlPeople;
    @BindView(R.id.me_fl_pj)
    FrameLayout meFlPj;
    @BindView(R.id.me_fl_rp)
    FrameLayout meFlRp;
    @BindView(R.id.me_new_smart)
    RelativeLayout meNewSmart;
    @BindView(R.id.me_refresh)
    SmartRefreshLayout me_refresh;
    @BindView(R.id.me_line)
    View me_line;

    public static MeFragment newInstance() {
        return new MeFragment();
    }
    /**
     * Latest hours text passed to updateShopInfo; the caller writes it and mhandler reads it when
     * it applies the text.
     */
    private String times;


    @BindView(R.id.me_setting)
    ImageView add;
    @BindView(R.id.view_transbar_me)
    View viewTransbarMe;
    @BindView(R.id.me_money_tv)
    TextView meMoneyTv;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_me;
    }


    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Account.newShopInfo holds the shop as JSON; a null value makes Gson return null, and
        // then every shop-dependent view keeps its layout default.
        SaveShopInfo shopInfo = new Gson().fromJson(Account.newShopInfo, new TypeToken<SaveShopInfo>() {
        }.getType());
        if (shopInfo != null) {
            GlideApp.with(getContext()).load(shopInfo.getShopLogo()).into(meShopPhoto);
            meShopName.setText(shopInfo.getShopName());
            // The staff tile is hidden only for role 0.
            if (shopInfo.getRole() == 0) {
                meFlPeople.setVisibility(View.GONE);
            } else {
                meFlPeople.setVisibility(View.VISIBLE);
            }
            // Roles map to the labels employee (0), store manager (1) and administrator (2); any
            // other value leaves the status text unchanged.
            switch (shopInfo.getRole()) {
                case 0:
                    meStatus.setText("员工");
                    break;
                case 1:
                    meStatus.setText("店长");
                    break;
                case 2:
                    meStatus.setText("管理员");
                    break;
            }
            mePhone.setText(Account.phone);
            meLocation.setText(shopInfo.getDetailedAddress());
            // A time saved in Account wins over the shop's own schedule.
            if (!TextUtils.isEmpty(Account.time)) {
                meTime.setText(Account.time);
            } else {
                // The schedule is used only while the view is still empty and has one or two
                // periods; three or more periods leave it blank. Example: two periods 09:00 to
                // 12:00 and 14:00 to 18:00 become "09:00-12:00, 14:00-18:00".
                if (TextUtils.isEmpty(meTime.getText().toString()) && shopInfo.getShopOperationTimeDto() != null && shopInfo.getShopOperationTimeDto().size() > 0) {
                    if (shopInfo.getShopOperationTimeDto().size() == 1) {
                        meTime.setText(shopInfo.getShopOperationTimeDto().get(0).getStartTime() + "-" + shopInfo.getShopOperationTimeDto().get(0).getEndTime());
                    }
                    if (shopInfo.getShopOperationTimeDto().size() == 2) {
                        meTime.setText(shopInfo.getShopOperationTimeDto().get(0).getStartTime() + "-" + shopInfo.getShopOperationTimeDto().get(0).getEndTime() + ", " + shopInfo.getShopOperationTimeDto().get(1).getStartTime() + "-" + shopInfo.getShopOperationTimeDto().get(1).getEndTime());
                    }
                }
            }

            // The balance tile is shown and loaded only for a store manager whose payment method
            // is 1; every other role or method hides it.
            if (shopInfo.getRole() == 1 && Account.paymentMethod ==1) {
                meFlMoney.setVisibility(View.VISIBLE);
                getBanalce();
            } else {
                meFlMoney.setVisibility(View.GONE);
            }

            // The statistics tile and its divider line go together: both are shown for roles 1 and
            // 2 and hidden otherwise.
            if (shopInfo.getRole() == 1 || shopInfo.getRole() == 2) {
                meFlData.setVisibility(View.VISIBLE);
                me_line.setVisibility(View.VISIBLE);
            } else {
                meFlData.setVisibility(View.GONE);
                me_line.setVisibility(View.GONE);
            }
        }
        // Pull-to-refresh and load-more are both turned off, so the SmartRefreshLayout never
        // starts a reload.
        me_refresh.setEnableLoadmore(false);
        me_refresh.setEnableRefresh(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the balance each time the fragment comes back to the foreground, regardless of
        // the role check in initWidget.
        getBanalce();
    }

    /**
     * Subscribes to the balance request for Account.shopCode and passes the subscription to
     * addDisposable. Only codes 200 and -4001 change anything; other codes and any error leave the
     * screen as it is.
     */
    void getBanalce() {
        addDisposable(Api2.myBalance(Account.shopCode).subscribe(new Consumer<Result<BalanceBean>>() {
            @Override
            public void accept(Result<BalanceBean> balanceBean) throws Exception {
                if (balanceBean.getCode() == 200) {
                    // Puts the currency sign in front of the amount, so a balance of 12.5 shows as
                    // ￥12.5.
                    meMoneyTv.setText("￥" + balanceBean.getData().getBalance());
                } else if (balanceBean.getCode() == -4001) {
                    // On -4001 it clears the saved token, user info and shop, opens the login
                    // screen and closes the host activity, so pressing back cannot return here.
                    Account.saveYkhToken(context, null, null);
                    Account.saveYkhInfo(context, null, 0, null);
                    Account.saveShop(context, 0, null, null);
                    LoginActivity.show(context);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

            }
        }));
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * Each tile maps to one web route opened in ChatWebviewActivity; me_fl_time and shop_detail
     * have no view fields and are wired only for clicks.
     */
    @OnClick({R.id.me_setting, R.id.me_fl_money, R.id.me_fl_data, R.id.me_fl_people, R.id.me_fl_pj, R.id.me_fl_rp, R.id.me_fl_time, R.id.shop_detail})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.shop_detail:
                ChatWebviewActivity.show(getActivity(), "/mine/shop-info");
                break;
            case R.id.me_setting:
                ChatWebviewActivity.show(getActivity(), "/mine/setting/setting-index");
                break;

            case R.id.me_fl_rp:
                ChatWebviewActivity.show(getActivity(), "");
                break;

            case R.id.me_fl_pj:
                ChatWebviewActivity.show(getActivity(), "/mine/appraise/appraise-list");
                break;

            case R.id.me_fl_data:
                ChatWebviewActivity.show(getActivity(), "/mine/statistics");
                break;

            case R.id.me_fl_money:
                ChatWebviewActivity.show(getActivity(), "/mine/casher/casher-index");
                break;
            case R.id.me_fl_people:
                ChatWebviewActivity.show(getActivity(), "/mine/staffManager/staff-index");
                break;
            case R.id.me_fl_time:
                ChatWebviewActivity.show(getActivity(), "/mine/job-hours");
                break;
        }
    }

    /**
     * Setting times before sending message 0 means the handler reads the new value when it runs.
     */
    public void updateShopInfo(String time) {
        this.times = time;
        mhandler.sendEmptyMessage(0);
    }

    /**
     * Built with the no-argument constructor, so its messages run on the looper of the thread that
     * creates the fragment; message 0 is the only one it handles.
     */
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                meTime.setText(times);
            }
        }
    };


    private List<String> phone;

    // Whether the logged-in phone number belongs to a test account.
    private boolean getCeshi() {
        // The list is rebuilt on every call and compared to Account.phone by exact string
        // equality; the first match returns true.
        phone = new ArrayList<>();
        phone.add("10000000001");
        phone.add("10000000002");
        phone.add("10000000003");
        phone.add("10000000004");
        phone.add("10000000005");
        phone.add("10000000006");
        phone.add("10000000007");
        phone.add("10000000008");
        phone.add("10000000009");
        phone.add("10000000006");
        phone.add("10000000010");
        phone.add("10000000011");
        for (String s : phone) {
            if (Account.phone.equals(s)) {
                return true;
            }
        }
        ;
        return false;
    }


    /**
     * Ten counted taps, each within 3000 ms of the previous one, open the deploy screen; a
     * lastClickTime of 0 means no tap is being timed.
     */
    private final int CLICK_NUM = 10;
    private final int CLICK_INTERVER_TIME = 3000;
    private long lastClickTime = 0;
    private int clickNum = 0;

    // Repeated quick taps by a test account open the deploy URL screen.
    @OnClick(R.id.me_fl)
    void meFlOnClick() {
        // For any phone not on the list the tap does nothing, and the counter stays as it was.
        if (!getCeshi()) return;
        long clickTime = SystemClock.uptimeMillis();
        // A gap over 3000 ms restarts the count at 1 and also clears lastClickTime, so the next
        // tap counts however late it comes. Example: taps at t, t+1000 and t+5000 ms give counts
        // 1, 2 and then 1; a tap at t+9000 then makes the count 2.
        if (((clickTime - lastClickTime) > CLICK_INTERVER_TIME) && lastClickTime != 0) {
            clickNum = 1;
            lastClickTime = 0;

        } else {
            lastClickTime = clickTime;
            clickNum++;
            // On the tenth counted tap the counter and timestamp are reset before
            // DeployUrlActivity opens with 10006.
            if (clickNum == CLICK_NUM) {
                clickNum = 0;
                lastClickTime = 0;
                DeployUrlActivity.show(getActivity(), 10006);
            }
        }

    }
}
