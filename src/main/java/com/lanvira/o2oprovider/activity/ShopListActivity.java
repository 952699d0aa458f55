/*
 * Lets the logged-in user pick one of their shops and then enter the main screen with it. initData
 * calls getData, which requests the shop list for Account.phone and appends it to mDatas, the list
 * the adapter displays. Tapping a row marks only that row as selected and copies its id, name and
 * code into fields. The button then requests that shop's home page by phone and code, stores the
 * returned shop details through Account, opens MainActivity and finishes. Both requests go through
 * addDisposable, and a failure or a non-200 code shows an error dialog.
 */
package com.lanvira.o2oprovider.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.L;
import boby.com.common.utils.TranslucentUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lanvira.o2oprovider.Account;
import com.lanvira.o2oprovider.application.BaseApplication;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.baseImpl.ToolbarActivity;
import com.lanvira.o2oprovider.glide.GlideApp;
import com.lanvira.o2oprovider.model.HomeDataBean;
import com.lanvira.o2oprovider.model.NewHomeDataBean;
import com.lanvira.o2oprovider.model.NewYkhInfoBean;
import com.lanvira.o2oprovider.model.Result;
import com.lanvira.o2oprovider.model.SaveShopInfo;
import com.lanvira.o2oprovider.model.ShopListBean;
import com.lanvira.o2oprovider.net.Api2;
import com.lanvira.o2oprovider.net.ExceptionHandle;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ShopListActivity extends ToolbarActivity {

    /**
     * Starts this screen from any Context with no extras, so the shop list is always fetched
     * afresh.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, ShopListActivity.class));
    }

    @BindView(R.id.button1)
    Button button1;
    @BindView(R.id.panelBottom)
    RelativeLayout panelBottom;
    @BindView(R.id.recyler_happy)
    RecyclerView recylerHappy;
    /**
     * Shared with myAdapter, and both getData and the item click listener change it in place, so
     * the adapter must be notified after each change.
     */
    private List<HomeDataBean.ShopListByLoginOnDtoBean> mDatas = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * Stays 0, the int default, until a row is tapped; onClick treats 0 as no shop chosen.
     */
    private int shopId;
    private HomeDataBean.ShopListByLoginOnDtoBean shopListByLoginOnDtoBean;
    private String phone;
    private String shopName;
    private String shopCode;

    @Override
    protected int initRansulcent() {
        TranslucentUtils.setTranslucentColor(this, R.color.colorPrimaryDark);
        return super.initRansulcent();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The adapter is given mDatas itself, so rows added to that list later appear once
        // notifyDataSetChanged runs.
        myAdapter = new MyAdapter(mDatas);
        recylerHappy.setAdapter(myAdapter);
        recylerHappy.setLayoutManager(new LinearLayoutManager(this));
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every flag first so that exactly one row stays selected; for example,
                // tapping row 2 after row 0 leaves only row 2 checked.
                for (int i = 0; i<mDatas.size(); i ++){
                    mDatas.get(i).setSelect(false);
                }
                shopListByLoginOnDtoBean = mDatas.get(position);
                mDatas.get(position).setSelect(true);
                // onClick tests only shopId, but the request it sends uses shopCode, so both must
                // come from the same row.
                shopId = mDatas.get(position).getShopId();
                shopName = mDatas.get(position).getShopName();
                shopCode = mDatas.get(position).getShopCode();
                // A full refresh rebinds both the previously selected row and the new one with
                // their check icon and background.
                myAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        // Returns no presenter; this screen calls Api2 directly.
        return null;
    }

    @OnClick(R.id.button1)
    void onClick() {
        // A zero shopId means no row has been tapped yet, so a toast is shown and no request is
        // sent.
        if (shopId == 0) {
            BaseApplication.showToast("请选择店铺");
        } else {
            L.e("shopid==" + shopId + "----shopname==" + shopName);
            showLoadingDialog(null);
            // The request is keyed by the logged-in phone and the selected shopCode, and the
            // subscription is handed to addDisposable from the base class.
            addDisposable(Api2.shopAppHomePage(new ShopListBean(Account.phone, shopCode)).subscribe(new Consumer<Result<NewHomeDataBean>>() {
                @Override
                public void accept(Result<NewHomeDataBean> result) throws Exception {
                    if (result.getCode() == 200) {
                        dismissLoadingDialog();
                        // Everything saved comes from the response data, not from the tapped row.
                        SaveShopInfo saveShopInfo = new SaveShopInfo(result.getData().getShopId(), result.getData().getShopCode(), result.getData().getShopName(), result.getData().getShopLogo(), result.getData().getDetailedAddress(), result.getData().getRole(), result.getData().getPaymentMethod(), result.getData().getShopOperationTimeDto());
                        Gson gson = new Gson();
                        // The whole SaveShopInfo, including the operation-time data, is stored as
                        // one JSON string.
                        String shopOperationTimeDtoStr = gson.toJson(saveShopInfo);
                        Account.saveNewShopInfo(ShopListActivity.this, shopOperationTimeDtoStr);
                        // Saves the id, name and code separately, and also the payment method, so
                        // each can be read on its own.
                        Account.saveShop(ShopListActivity.this, result.getData().getShopId(), result.getData().getShopName(), result.getData().getShopCode());
                        Account.savePayMent(ShopListActivity.this, result.getData().getPaymentMethod());
                        // Finishing after opening MainActivity keeps this picker out of the back
                        // stack.
                        MainActivity.show(ShopListActivity.this);
                        finish();
                    } else {
                        // On a non-200 code the server's message is shown, nothing is saved, and
                        // the user stays on this screen.
                        showErrorDialog(0, result.getMsg());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable e) throws Exception {
                    // ExceptionHandle turns a network or parsing failure into the message shown in
                    // the dialog.
                    showErrorDialog(0, ExceptionHandle.handleException(e));
                }
            }));
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_shop_list;
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    /**
     * A non-static inner class, so convert can reach the activity's context for Glide.
     */
    class MyAdapter extends BaseQuickAdapter<HomeDataBean.ShopListByLoginOnDtoBean, BaseViewHolder> {
        public MyAdapter(@Nullable List<HomeDataBean.ShopListByLoginOnDtoBean> data) {
            super(R.layout.item_shop_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeDataBean.ShopListByLoginOnDtoBean item) {
            helper.setText(R.id.shop_name, item.getShopName());
            // The role name is compared with one fixed label to choose the badge background; any
            // other role gets the second style, and the role text is shown either way.
            if (item.getRoleName().equals("店长")) {
                helper.setBackgroundRes(R.id.shop_status, R.drawable.the_rounded_background_shop_status);
            } else {
                helper.setBackgroundRes(R.id.shop_status, R.drawable.the_rounded_background_shop_status_two);
            }
            helper.setText(R.id.shop_status, item.getRoleName());
            // The select flag set by the click listener controls both the check icon and the row's
            // background.
            if (item.isSelect()) {
                helper.setImageResource(R.id.shop_list_check, R.drawable.shop_check);
                helper.setBackgroundRes(R.id.item_rl, R.drawable.the_rounded_background_button_white_green);
            } else {
                helper.setImageResource(R.id.shop_list_check, R.drawable.shop_uncheck);
                helper.setBackgroundRes(R.id.item_rl,R.drawable.the_rounded_background_button_white);
            }
            ImageView view = helper.getView(R.id.shop_photo);
            // Loads the item's logo into the row's image view with the activity's context.
            GlideApp.with(ShopListActivity.this.context)
                    .load(item.getShopLogo())
                    .into(view);
        }
    }

    /**
     * Appends the response to mDatas without clearing it first, then refreshes the adapter.
     */
    private void getData() {
        showLoadingDialog("加载中...");
        addDisposable(Api2.afterLoginOnShopApp(new NewYkhInfoBean(Account.phone)).subscribe(new Consumer<Result<HomeDataBean>>() {
                    @Override
                    public void accept(Result<HomeDataBean> homeBeanResult) throws Exception {
                        if (homeBeanResult.getCode() == 200) {
                            dismissLoadingDialog();
                            mDatas.addAll(homeBeanResult.getData().getShopListByLoginOnDto());
                            myAdapter.notifyDataSetChanged();
                        } else {
                            showErrorDialog(0, homeBeanResult.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        showErrorDialog(0, ExceptionHandle.handleException(e));
                    }
                }
        ));

    }
}
