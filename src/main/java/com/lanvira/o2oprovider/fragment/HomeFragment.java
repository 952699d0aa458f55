/*
 * Shows a shop's home screen: a header with the shop logo, name and today's counts and sums, above
 * a list of write-off records, all filled from one home-page request. initData and pull-to-refresh
 * both call getData. getData appends the returned records to mDatas, the list the adapter
 * displays, fills the header, and stores the shop's opening hours and payment method in Account. A
 * write-off code can be typed into a dialog or scanned through ScanCodeActivity, and both paths
 * end in getHx, which opens a success or failure dialog. Some non-200 result codes clear stored
 * login data or ask MainActivity to refresh the token.
 */
package com.lanvira.o2oprovider.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.L;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.permissionx.guolindev.PermissionX;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvira.o2oprovider.Account;
import com.lanvira.o2oprovider.application.BaseApplication;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.activity.ChatWebviewActivity;
import com.lanvira.o2oprovider.activity.LoginActivity;
import com.lanvira.o2oprovider.activity.MainActivity;
import com.lanvira.o2oprovider.activity.ScanCodeActivity;
import com.lanvira.o2oprovider.baseImpl.BaseFragment;
import com.lanvira.o2oprovider.dialog.CustomEdittextDialog;
import com.lanvira.o2oprovider.dialog.CustomHXDialog;
import com.lanvira.o2oprovider.glide.GlideApp;
import com.lanvira.o2oprovider.model.NewHomeDataBean;
import com.lanvira.o2oprovider.model.Result;
import com.lanvira.o2oprovider.model.ShopListBean;
import com.lanvira.o2oprovider.net.Api2;
import com.lanvira.o2oprovider.net.ExceptionHandle;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.view_transbar_me)
    View viewTransbarMe;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.me_edit)
    ImageView meEdit;
    @BindView(R.id.me_new_name)
    RelativeLayout meNewName;
    @BindView(R.id.visit_number)
    TextView visitNumber;
    @BindView(R.id.share_picture)
    LinearLayout sharePicture;
    @BindView(R.id.buy_number)
    TextView buyNumber;
    @BindView(R.id.share_money_tv)
    TextView shareMoneyTv;
    @BindView(R.id.today_money)
    LinearLayout todayMoney;
    @BindView(R.id.hx_more)
    TextView hxMore;
    @BindView(R.id.hx_number)
    TextView hxNumber;
    @BindView(R.id.hx_money)
    TextView hxMoney;
    @BindView(R.id.recyler_home)
    RecyclerView recylerHome;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.shop_photo)
    ImageView shopPhoto;
    @BindView(R.id.home_smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.hx_code)
    LinearLayout hxCode;

    private CustomEdittextDialog customEdittextDialog;
    private MyAdapter myAdapter;
    /**
     * This list backs the adapter, and item clicks index into it by position, so it must always
     * hold the displayed rows in the displayed order.
     */
    private List<NewHomeDataBean.WriteOffListDtoBean> mDatas = new ArrayList<>();
    private CustomHXDialog customHXDialog;


    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public BasePresenter initPresenter() {
        // There is no presenter; requests go straight from this fragment through Api2.
        return null;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        // The adapter wraps mDatas itself, so any add or clear on mDatas needs a notify call or
        // setNewData before it shows on screen.
        myAdapter = new MyAdapter(mDatas);
        myAdapter.bindToRecyclerView(recylerHome);
        recylerHome.setLayoutManager(new LinearLayoutManager(context));
        smartRefreshLayout.setEnableAutoLoadmore(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // getData appends with addAll, so the list is cleared first; without it every
                // pull-to-refresh would duplicate the rows. The adapter shows mDatas, so it is told.
                mDatas.clear();
                myAdapter.notifyDataSetChanged();
                getData();
            }
        });

        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's order code becomes the id query parameter; for example, order
                // code 123 opens /order/order-detail?id=123.
                ChatWebviewActivity.show(getActivity(),"/order/order-detail?id="+mDatas.get(position).getOrderCode());
            }
        });
    }

    @OnClick({R.id.fab, R.id.hx_code, R.id.hx_more})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab:
                // Camera permission is requested first. An explanation dialog comes before the
                // request, and a dialog pointing to app settings appears if the permission can no
                // longer be requested. The scanner opens only when every requested permission is
                // granted.
                PermissionX.init(getActivity())
                        .permissions(Manifest.permission.CAMERA)
                        .explainReasonBeforeRequest()
                        .onExplainRequestReason((scope, deniedList, beforeRequest) ->
                                scope.showRequestReasonDialog(deniedList, "需要获取您的相机权限", "同意", "拒绝"))
                        .onForwardToSettings((scope, deniedList) ->
                                scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白", "取消"))
                        .request((allGranted, grantedList, deniedList) -> {
                            if (allGranted) {
                                ((Activity) context).startActivityForResult(new Intent(context, ScanCodeActivity.class), 10004);
                            }
                        });
                break;

            case R.id.hx_code:
                showInputDialog();
                break;

            case R.id.hx_more:
                ChatWebviewActivity.show(getActivity(),"/mine/statistics");
                break;
        }
    }

    /**
     * Fills the header from the home-page data. getStatisticsDto is dereferenced five times with
     * no null check, so the response must carry it. Counts are turned into text by string
     * concatenation, because passing an int to setText would select the resource-id overload.
     * Money gets a leading yuan sign; for example, a day total of 12.5 shows as ￥12.5.
     */
    void initView(NewHomeDataBean bean) {
        GlideApp.with(getContext()).load(bean.getShopLogo()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(shopPhoto);
        shopName.setText(bean.getShopName());
        visitNumber.setText(bean.getStatisticsDto().getBrowserCountDay() + "");
        buyNumber.setText(bean.getStatisticsDto().getSaledCountDay() + "");
        shareMoneyTv.setText("￥" + bean.getStatisticsDto().getSaledMoneyDay());
        hxNumber.setText(bean.getStatisticsDto().getSaledOffCountDay() + "");
        hxMoney.setText("￥" + bean.getStatisticsDto().getSaledOffMoneyDay());
    }


    @Override
    protected void initData() {
        super.initData();
        getData();
    }


    /**
     * Requests the home page for the stored phone and shop code and registers the subscription
     * through addDisposable. Rows are appended, not replaced, so any caller that wants a fresh
     * list must clear mDatas first, as onRefresh does.
     */
    public void getData() {
        addDisposable(Api2.shopAppHomePage(new ShopListBean(Account.phone, Account.shopCode))
                .subscribe(new io.reactivex.functions.Consumer<Result<NewHomeDataBean>>() {
                               @Override
                               public void accept(Result<NewHomeDataBean> result) throws Exception {
                                   // Every answer ends a pull-to-refresh.
                                   smartRefreshLayout.finishRefresh();
                                   if (result.getCode() == 200) {
                                       // On code 200, everything below depends on a non-null
                                       // write-off list. If the server sends null, the rows,
                                       // header, stored hours and payment method all stay as they
                                       // were.
                                       if (result.getData().getWriteOffListDto() != null) {
                                           mDatas.addAll(result.getData().getWriteOffListDto());
                                           myAdapter.setNewData(mDatas);
                                           // The empty view is set only when no rows exist after
                                           // appending, for example after a refresh cleared the
                                           // list and the server returned an empty array.
                                           if (mDatas.size() == 0) {
                                               myAdapter.setEmptyView(R.layout.view_empty);
                                           }
                                           initView(result.getData());

                                           // One slot or two slots are joined into a single
                                           // string. For example, slots 09:00 to 12:00 and 14:00
                                           // to 18:00 become "09:00-12:00, 14:00-18:00".
                                           if ((result.getData().getShopOperationTimeDto() != null) && (result.getData().getShopOperationTimeDto().size() > 0)) {
                                               String time = null;
                                               if (result.getData().getShopOperationTimeDto().size() == 1) {
                                                   time = result.getData().getShopOperationTimeDto().get(0).getStartTime() + "-" + result.getData().getShopOperationTimeDto().get(0).getEndTime();
                                               }
                                               if (result.getData().getShopOperationTimeDto().size() == 2) {
                                                   time = result.getData().getShopOperationTimeDto().get(0).getStartTime()
                                                           + "-" + result.getData().getShopOperationTimeDto().get(0).getEndTime() + ", "
                                                           + result.getData().getShopOperationTimeDto().get(1).getStartTime()
                                                           + "-" + result.getData().getShopOperationTimeDto().get(1).getEndTime();
                                               }

                                               // Hours and payment method are saved only when at
                                               // least one slot was returned; otherwise the earlier
                                               // saved values remain.
                                               Account.saveTime(getActivity(), time);
                                               Account.savePayMent(getActivity(), result.getData().getPaymentMethod());
                                           }

                                           myAdapter.loadMoreComplete();
                                       }
                                   } else if (result.getCode() == -4001) {

                                       // For -4001, the stored token, user info and shop are all
                                       // cleared before the login screen opens. The host activity
                                       // is then finished so that back navigation does not return
                                       // to it.
                                       Account.saveYkhToken(context, null, null);
                                       Account.saveYkhInfo(context, null, 0, null);
                                       Account.saveShop(context, 0, null, null);
                                       LoginActivity.show(context);
                                       if (getActivity()!=null){
                                           getActivity().finish();
                                       }
                                   } else if (result.getCode() == -4000) {
                                       ((MainActivity) getActivity()).refreshToken();
                                   } else {
                                       // Any other code shows the server's own message.
                                       showErrorDialog(0, result.getMsg());
                                   }
                               }


                           }

                        , new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                smartRefreshLayout.finishRefresh();
                                // A network or parsing failure also ends the refresh and shows the
                                // text produced by ExceptionHandle.
                                showErrorDialog(0, ExceptionHandle.handleException(throwable));
                            }
                        }));

    }

    /**
     * Each tap creates a new dialog and stores it in customEdittextDialog, so getHx can close it
     * after a successful write-off.
     */
    private void showInputDialog() {
        /*
         * @description  自定义dialog
         */
        customEdittextDialog = new CustomEdittextDialog(getActivity());

        customEdittextDialog.setYesOnclickListener(new CustomEdittextDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String content) {
                // Empty input only shows a toast and leaves the dialog open. A non-empty code
                // shows the loading dialog, which getHx dismisses when the server answers.
                if (TextUtils.isEmpty(content)) {
                    BaseApplication.showToast("请输入核销码");
                } else {
                    showLoadingDialog("请求中...");
                    getHx(content, 1);
                }
            }
        });

        customEdittextDialog.setNoOnclickListener(new CustomEdittextDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                customEdittextDialog.dismiss();
            }
        });
        customEdittextDialog.show();
    }

    /**
     * Submits a write-off code, type 1 when typed and type 2 when scanned. The result dialog shows
     * success only for code 200 and failure for any other code.
     */
    private void getHx(String writeCode, int type) {

        addDisposable(Api2.WriteOffOrder(writeCode).subscribe(new io.reactivex.functions.Consumer<Result>() {
            @Override
            public void accept(Result result) throws Exception {
                if (result.getCode() == 200) {
                    // The null and isShowing checks cover the scan path, where the input dialog
                    // may never have been created or may already be closed. On failure the dialog
                    // stays open so the code can be corrected.
                    if (customEdittextDialog != null && customEdittextDialog.isShowing()) {
                        customEdittextDialog.dismiss();
                    }

                    dismissLoadingDialog();
                    showResultDialog(1);
                } else {
                    dismissLoadingDialog();
                    showResultDialog(2);
                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                showErrorDialog(0, ExceptionHandle.handleException(throwable));
            }
        }));
    }

    /**
     * Type 1 selects the success icon and title; any other value selects failure. Both buttons
     * only close the dialog.
     */
    private void showResultDialog(int type) {
        customHXDialog = new CustomHXDialog(getActivity());
        String title;
        int logo;
        if (type == 1) {
            /**核销成功*/
            logo = R.drawable.hx_success;
            title = "核销成功";
        } else {
            /**核销失败*/
            logo = R.drawable.hx_fail;
            title = "核销失败";
        }
        customHXDialog.setLogo(logo);
        customHXDialog.setTitle(title);
        customHXDialog.setMessage("我知道了");

        customHXDialog.setYesOnclickListener(new CustomHXDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                customHXDialog.dismiss();
            }
        });

        customHXDialog.setNoOnclickListener(new CustomHXDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                customHXDialog.dismiss();
            }
        });

        customHXDialog.show();
    }


    /**
     * Binds each write-off record to an item_home_list row. It is an inner class so it can reach
     * the fragment's context for Glide.
     */
    class MyAdapter extends BaseQuickAdapter<NewHomeDataBean.WriteOffListDtoBean, BaseViewHolder> {

        public MyAdapter(@Nullable List<NewHomeDataBean.WriteOffListDtoBean> data) {
            super(R.layout.item_home_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewHomeDataBean.WriteOffListDtoBean item) {

            helper.setText(R.id.home_list_order_number, "订单号：" + item.getOrderCode());
            helper.setText(R.id.home_list_goods_name, item.getGoodsName());
            helper.setText(R.id.home_list_number, "数量：" + item.getGoodsAmount());
            helper.setText(R.id.home_list_money, "￥" + item.getActuallyPaid());
            //----说明充值订单
            if (!TextUtils.isEmpty(item.getWriteOffCode())) {
                if (item.getWriteOffCode().equals("0000000001")) {


                    helper.setVisible(R.id.home_list_phone, true);
                    helper.setText(R.id.home_list_phone, "充值手机号: " + item.getReceiverPhone());


                } else {
                    helper.setVisible(R.id.home_list_phone, false);
                }
            }else {
                helper.setVisible(R.id.home_list_phone, false);
            }

            helper.setText(R.id.home_list_date, "核销日期：" + item.getUsedTime());
            helper.setText(R.id.home_list_name, "核销人：" + item.getWriteOffMan());
            ImageView imageView = helper.getView(R.id.home_list_iv);
            // Glide replaces any earlier request on this recycled ImageView, so an old picture
            // does not load into a reused row.
            GlideApp.with(HomeFragment.this.getContext()).load(item.getGoodsPicture()).into(imageView);


        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**获取扫描二维码结果*/
        if (data != null) {
            if (!(TextUtils.isEmpty(data.getStringExtra("SCAN_RESULT")))) {
                String code = data.getStringExtra("SCAN_RESULT");
                L.d("code==========" + code);
                L.d("code====" + code);
                getHx(code, 2);
            }
        }
    }
}
