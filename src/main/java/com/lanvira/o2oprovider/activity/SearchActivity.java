/*
 * Runs a search screen in one of two modes, picked by the "status" extra: goods search when it is
 * 1, order search otherwise. Each non-empty edit of the search box clears the list, resets paging,
 * stores the keyword in searchText and calls getData, which fetches pages of 10. Pull-to-refresh
 * reloads page 1 and load-more requests the next page. getData ignores replies whose keyword is no
 * longer current. In goods mode a row's list/delist button opens a confirmation dialog that posts
 * a status change and removes the row on success. In order mode each page of orders is turned into
 * a nested tree of beans, which OrderListAdapter shows fully expanded.
 */
package com.lanvira.o2oprovider.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.L;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.adapter.CommodityListAdapter;
import com.lanvira.o2oprovider.adapter.OrderListAdapter;
import com.lanvira.o2oprovider.baseImpl.BaseActivity;
import com.lanvira.o2oprovider.dialog.CustomDialog;
import com.lanvira.o2oprovider.model.CommListBean;
import com.lanvira.o2oprovider.model.OrderDataBean;
import com.lanvira.o2oprovider.model.OrderListFourBean;
import com.lanvira.o2oprovider.model.OrderListOneBean;
import com.lanvira.o2oprovider.model.OrderListThreeBean;
import com.lanvira.o2oprovider.model.OrderListTwoBean;
import com.lanvira.o2oprovider.model.Result;
import com.lanvira.o2oprovider.net.Api2;
import com.lanvira.o2oprovider.net.ExceptionHandle;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {


    @BindView(R.id.smart_refresh_layout_search)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.et_search_keyword_task)
    EditText searchEt;
    @BindView(R.id.cancel_tv)
    TextView cancel_tv;
    private CommodityListAdapter myAdapter;
    /**
     * 1-based page that getData requests. A new keyword or a refresh sets it back to 1, and each
     * load-more adds 1.
     */
    private int pageIndex = 1;
    /**
     * Mode read from the intent, 0 when the extra is absent; only 1 selects goods mode. It is also
     * passed to CommodityListAdapter and into every OrderListThreeBean.
     */
    private Integer status;
    /**
     * Sent unchanged as the last argument of Api2.orderList; goods mode does not read it.
     */
    private String type;
    /**
     * Backing list of myAdapter, created only in goods mode. Every use sits behind a status == 1
     * check.
     */
    private List<CommListBean> mDatas;
    @BindView(R.id.recyler_search_list)
    RecyclerView recylerSearchList;
    @BindView(R.id.empty_ll)
    LinearLayout empty_ll;
    private OrderListAdapter orderAdapter;
    /**
     * Starts as the order adapter's data. Later it is cleared before every fetch, so getData fills
     * it with only the new page's top-level beans and hands them to orderAdapter.addData.
     */
    private List<MultiItemEntity> multiItemEntityList;
    /**
     * Latest non-empty text from the search box, null until the first edit; getData sends it and
     * compares replies against it.
     */
    private String searchText;
    @BindView(R.id.return_iv)
    ImageView return_iv;
    /**
     * Reset together with pageIndex in both modes, but only the order branch of getData adds to it
     * and reads it.
     */
    private int dataCounter = 0;

    /**
     * Starts the screen with the two extras that initWidget reads back, e.g. status 1 opens goods
     * search.
     */
    public static void show(Context context, int status, String type) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * The cancel button only empties the field. afterTextChanged ignores empty text, so clearing
     * neither reloads nor clears the list shown.
     */
    @OnClick({R.id.return_iv, R.id.cancel_tv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_iv:
                onBackPressed();
                break;
            case R.id.cancel_tv:
                searchEt.setText("");
                break;
        }
    }

    /**
     * No presenter; requests go straight through Api2 and are registered with addDisposable.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Must run before any listener fires: it reads the extras, builds the adapter that matches the
     * mode, and only then wires refresh, load-more and text listeners that rely on those lists.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        status = getIntent().getIntExtra("status", 0);
        type = getIntent().getStringExtra("type");
        // Lets the layout start a load-more on its own when the list is scrolled to the bottom,
        // which drives the onLoadmore path below.
        smartRefreshLayout.setEnableAutoLoadmore(true);

        // Mode 1 searches goods through CommodityListAdapter over mDatas. Any other value searches orders
        // through the nested OrderListAdapter tree.
        if (status == 1) {
            mDatas = new ArrayList<CommListBean>();
            myAdapter = new CommodityListAdapter(mDatas, status);
            recylerSearchList.setLayoutManager(new LinearLayoutManager(this));
            myAdapter.bindToRecyclerView(recylerSearchList);
            searchEt.setHint("请输入你要搜索的商品编号");

            // The list and delist buttons share one handler; only the row's current status decides
            // the wording, icon and requested status.
            myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, final int position) {

                    switch (view.getId()) {
                        case R.id.sj_button:
                        case R.id.xj_button:
                            String title;
                            String message;
                            int iconRes;
                            // Status 2 is treated as listed and gets the delist prompt; any other
                            // value gets the list prompt. For example, a row with status 0 gets
                            // the list prompt and its request carries 1.
                            if (mDatas.get(position).getStatus() == 2) {
                                title = "下架温馨提示";
                                message = "是否要提交下架申请，审核通过后该\n商品将下架不可展示和销售";
                                iconRes = R.drawable.xj_logo;

                            } else {
                                title = "上架温馨提示";
                                message = "是否要提交上架申请，审核通过后该\n商品将上架展示和销售";
                                iconRes = R.drawable.sj_logo;
                            }

                            // A new dialog is built per tap. It is final so both button listeners
                            // can dismiss it.
                            final CustomDialog customDialog = new CustomDialog(SearchActivity.this);
                            customDialog.setLogo(iconRes);
                            customDialog.setTitle(title);
                            customDialog.setMessage(message);
                            customDialog.setYesOnclickListener("确定", new CustomDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    // The loading dialog is dismissed in the success branch of the
                                    // reply handler.
                                    showLoadingDialog("请求中...");
                                    // position is the one captured when the button was tapped. The
                                    // request asks for that row's next status (1 list, 3 delist), and
                                    // the same index is removed on success.
                                    CommListBean commLbBean = new CommListBean(mDatas.get(position).getId(), mDatas.get(position).getStatus() + 1);
                                    addDisposable(Api2.applyOnOrOffGoods(commLbBean).subscribe(new Consumer<Result>() {
                                        @Override

                                        public void accept(Result o) throws Exception {
                                            // The row is removed only for code 200; any other code
                                            // shows the server's message.
                                            if (o.getCode() == 200) {
                                                mDatas.remove(position);
                                                myAdapter.notifyDataSetChanged();
                                                dismissLoadingDialog();
                                            } else {
                                                showErrorDialog(0, o.getMsg());
                                            }
                                        }
                                    }, new Consumer<Throwable>() {

                                        @Override
                                        public void accept(@NonNull Throwable throwable) throws Exception {
                                            showErrorDialog(0, ExceptionHandle.handleException(throwable));
                                        }
                                    }));
                                    // Dismisses the confirmation as soon as the request is
                                    // subscribed, without waiting for the reply.
                                    customDialog.dismiss();
                                }
                            });
                            // Cancelling only closes the dialog; no request is sent.
                            customDialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                                @Override
                                public void onNoClick() {
                                    customDialog.dismiss();
                                }
                            });
                            customDialog.show();

                            break;
                    }
                }
            });
            // Tapping a row opens ChatWebviewActivity on the goods-detail path, built from the id
            // of the tapped row in the adapter's data.
            myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ChatWebviewActivity.show(SearchActivity.this,"/goods/goods-detail?id="+myAdapter.getData().get(position).getId());
                }
            });
        } else {
            // Order mode: OrderListAdapter receives the shared list together with this activity,
            // and the hint asks for an order number.
            multiItemEntityList = new ArrayList<>();
            orderAdapter = new OrderListAdapter(multiItemEntityList, this);
            recylerSearchList.setLayoutManager(new LinearLayoutManager(this));
            orderAdapter.bindToRecyclerView(recylerSearchList);
            searchEt.setHint("请输入你要搜索的订单号");
        }


        // Refresh reloads page 1 for the current searchText after emptying the list for the mode
        // in use and zeroing the counter.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;

                if (status == 1) {
                    mDatas.clear();
                    dataCounter = 0;
                    myAdapter.notifyDataSetChanged();
                } else {
                    multiItemEntityList.clear();
                    dataCounter = 0;
                    // In BaseQuickAdapter, null makes the adapter use a new empty list, so it
                    // stops sharing multiItemEntityList, which getData then reuses per page.
                    orderAdapter.setNewData(null);
                    orderAdapter.notifyDataSetChanged();
                }
                getData();
            }
        });
        // Order mode empties the scratch list first, so getData adds only the next page's orders
        // and does not add the earlier ones again.
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
               if (status != 1) {
                    multiItemEntityList.clear();
                }
                pageIndex++;
                getData();

                // Called right after the asynchronous request starts, not when it answers. The
                // no-more-data state is set later in getData once the reply arrives.
                smartRefreshLayout.finishLoadmore(true);
            }
        });
        // Only afterTextChanged acts; the other two callbacks are empty.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Empty text, such as after the cancel button, is ignored, so the last results
                // stay on screen.
                if (!TextUtils.isEmpty(text)) {
                    if (status == 1) {
                        mDatas.clear();
                        myAdapter.notifyDataSetChanged();
                    } else {
                        multiItemEntityList.clear();
                        orderAdapter.setNewData(null);
                        orderAdapter.notifyDataSetChanged();
                    }
                    // Each non-empty change starts a new search at page 1, so typing "12" sends
                    // one request for "1" and one for "12". The keyword check in getData drops the
                    // reply for "1" if it arrives late.
                    searchText = text;
                    pageIndex =1;
                    dataCounter = 0;
                    getData();
                }
            }
        });
    }

    /**
     * Loads page pageIndex for searchText and appends it to the adapter for the current mode; an
     * answer for a keyword that has since changed is dropped. Errors end the refresh and are shown.
     */
    void getData() {
        // Captured when the request is sent, so each reply can be compared with searchText at the
        // time it arrives.
        final String keyword = searchText;
        if (status == 1) {
            // Page size is fixed at 10, with searchText as the goods keyword.
            addDisposable(Api2.searchAllGoods(pageIndex, 10, searchText).subscribe(new Consumer<Result<List<CommListBean>>>() {
                @Override
                public void accept(@NonNull Result<List<CommListBean>> listResult) throws Exception {
                    // A reply for an outdated keyword is dropped before it can touch the list or
                    // the refresh state.
                    if (!TextUtils.equals(keyword, searchText)) return;

                    // A code other than 200 changes nothing, including the refresh indicator.
                    if (listResult.getCode() == 200) {
                        empty_ll.setVisibility(View.GONE);
                        // Appends this page's rows after those already shown.
                        myAdapter.addData(listResult.getRows());
                        // An empty page also ends the adapter's own load-more state.
                        if (listResult.getRows().size() == 0) {
                            myAdapter.loadMoreEnd();
                        }
                        // Only the first page closes the pull-to-refresh spinner. The empty view
                        // is shown only when that first page has no rows.
                        if (pageIndex == 1) {
                            smartRefreshLayout.finishRefresh();
                            if (listResult.getRows().size() == 0) {
                                myAdapter.setEmptyView(R.layout.view_empty);

                            }
                        }
                        // Stops further loading when the rows shown equal the server total. For
                        // example, total 23 after pages of 10, 10 and 3 makes the adapter size 23.
                        if (myAdapter.getData().size() == listResult.getTotal()) {
                            smartRefreshLayout.finishLoadmoreWithNoMoreData();
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {
                    // Network or parse errors stop the refresh spinner and show the message built
                    // by ExceptionHandle.
                    L.e("getGoodsLis=======" + throwable.toString());
                    smartRefreshLayout.finishRefresh();
                    showErrorDialog(0, ExceptionHandle.handleException(throwable));

                }
            }));
        } else {
            // Same page size of 10; the third argument is always null here, and the search text
            // and type are passed on.
            addDisposable(Api2.orderList(pageIndex, 10, null, searchText, type).subscribe(new Consumer<Result<List<OrderDataBean>>>() {
                @Override
                public void accept(Result<List<OrderDataBean>> result) throws Exception {
                    // Logs the code before the checks below, so dropped replies are logged as
                    // well.
                    L.e("getGoodsLis=======" + result.getCode());
                    // Replies with a non-200 code or for an outdated keyword leave dataCounter and
                    // the list untouched.
                    if (result.getCode() != 200 || !TextUtils.equals(keyword, searchText)) return;

                    // the orders loaded so far for this keyword
                    dataCounter += result.getRows().size();
                    empty_ll.setVisibility(View.GONE);
                    // Each order from the server becomes one OrderListOneBean, the top level of
                    // the tree.
                    for (int i = 0; i < result.getRows().size(); i++) {
                        // Receive mode as text, e.g. "3"; it stays "" when the order has no
                        // shipping address bean, and then no address details are filled.
                        String receiveModeString = "";
                        if (result.getRows().get(i).getOrderShippingAddressVoBean() != null) {
                            receiveModeString = result.getRows().get(i).getOrderShippingAddressVoBean().getReceiveMode() + "";
                        }
                        OrderListOneBean orderListOneBean = new OrderListOneBean(result.getRows().get(i).getOrderCode(), result.getRows().get(i).getPaidAmount(), receiveModeString);
                        // Each sub-order becomes one OrderListTwoBean, nested under its order.
                        for (int j = 0; j < result.getRows().get(i).getShopSubOrderListDtoList().size(); j++) {
                            String deliveryCompany;
                            String deliverySn;
                            Integer canDelivery = 0;
                            String addressDetail = "";
                            String phone = "";
                            // This local shadows the field of the same name; the field is reached
                            // below as SearchActivity.this.status.
                            String status = "";
                            // Order status, address and receiver are filled only for receive modes
                            // "1", "3" and "5". For example, in mode "1" the address is province,
                            // city, region and detail joined with no separator, and phone is the
                            // receiver name, two spaces, then the phone number.
                            if (orderListOneBean.getReceiveMode().equals("1") || receiveModeString.equals("3") || receiveModeString.equals("5")) {
                                status = result.getRows().get(i).getOrderStatus();
                                if (result.getRows().get(i).getOrderShippingAddressVoBean() != null) {
                                    if (!TextUtils.isEmpty(result.getRows().get(i).getOrderShippingAddressVoBean().getReceiverProvince())) {
                                        addressDetail = result.getRows().get(i).getOrderShippingAddressVoBean().getReceiverProvince();
                                    }
                                    if (!TextUtils.isEmpty(result.getRows().get(i).getOrderShippingAddressVoBean().getReceiverCity())) {
                                        addressDetail = addressDetail + result.getRows().get(i).getOrderShippingAddressVoBean().getReceiverCity();
                                    }
                                    if (!TextUtils.isEmpty(result.getRows().get(i).getOrderShippingAddressVoBean().getReceiverRegion())) {
                                        addressDetail = addressDetail + result.getRows().get(i).getOrderShippingAddressVoBean().getReceiverRegion();
                                    }
                                    if (!TextUtils.isEmpty(result.getRows().get(i).getOrderShippingAddressVoBean().getReceiverDetailAddress())) {
                                        addressDetail = addressDetail + result.getRows().get(i).getOrderShippingAddressVoBean().getReceiverDetailAddress();
                                    }
                                    if (!TextUtils.isEmpty(result.getRows().get(i).getOrderShippingAddressVoBean().getReceiverName())) {
                                        phone = result.getRows().get(i).getOrderShippingAddressVoBean().getReceiverName();
                                    }
                                    if (!TextUtils.isEmpty(result.getRows().get(i).getOrderShippingAddressVoBean().getReceiverPhone())) {
                                        phone = phone + "  " + result.getRows().get(i).getOrderShippingAddressVoBean().getReceiverPhone();
                                    }
                                }
                                // Only mode "3" carries a delivery company, tracking number and
                                // canDelivery. The others get empty strings, and canDelivery stays
                                // 0.
                                if (receiveModeString.equals("3")) {
                                    deliveryCompany = result.getRows().get(i).getDeliveryCompany();
                                    deliverySn = result.getRows().get(i).getDeliverySn();
                                    canDelivery = result.getRows().get(i).getCanDelivery();
                                } else {
                                    deliveryCompany = "";
                                    deliverySn = "";
                                }
                            } else {
                                deliveryCompany = "";
                                deliverySn = "";
                            }
                            OrderListTwoBean orderListTowBean;
                            // The two constructor calls differ only in the receiver phone, which
                            // is "" when the order has no address bean.
                            if (result.getRows().get(i).getOrderShippingAddressVoBean() != null) {
                                orderListTowBean = new OrderListTwoBean(result.getRows().get(i).getShopSubOrderListDtoList().get(j).getSubOrderCode(), result.getRows().get(i).getShopSubOrderListDtoList().get(j).getGoodsName(), result.getRows().get(i).getShopSubOrderListDtoList().get(j).getPictureUrl(), result.getRows().get(i).getShopSubOrderListDtoList().get(j).getCount(), result.getRows().get(i).getOrderCode(), result.getRows().get(i).getPaidAmount(), addressDetail, receiveModeString, phone, result.getRows().get(i).getOrderShippingAddressVoBean().getReceiverPhone(), status, deliveryCompany, deliverySn, canDelivery);
                            } else {
                                orderListTowBean = new OrderListTwoBean(result.getRows().get(i).getShopSubOrderListDtoList().get(j).getSubOrderCode(), result.getRows().get(i).getShopSubOrderListDtoList().get(j).getGoodsName(), result.getRows().get(i).getShopSubOrderListDtoList().get(j).getPictureUrl(), result.getRows().get(i).getShopSubOrderListDtoList().get(j).getCount(), result.getRows().get(i).getOrderCode(), result.getRows().get(i).getPaidAmount(), addressDetail, receiveModeString, phone, "", status, deliveryCompany, deliverySn, canDelivery);

                            }


                            // Each write-off entry of a sub-order becomes one OrderListThreeBean
                            // under that sub-order. A sub-order with no write-offs adds no rows at
                            // this level.
                            for (int k = 0; k < result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().size(); k++) {
                                OrderListThreeBean orderListThreeBean;
                                if (result.getRows().get(i).getOrderShippingAddressVoBean() != null) {
                                    orderListThreeBean = new OrderListThreeBean(result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getSubOrderCode(), result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getWriteOffCode(), result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getUsed(), result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getUsedTime(), result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getCreateTime(), result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getWriteOffMan(), result.getRows().get(i).getOrderCode(), result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getRefundTime(), result.getRows().get(i).getOrderShippingAddressVoBean().getReceiverPhone(), receiveModeString, status, deliveryCompany, deliverySn, SearchActivity.this.status);
                                } else {
                                    orderListThreeBean = new OrderListThreeBean(result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getSubOrderCode(), result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getWriteOffCode(), result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getUsed(), result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getUsedTime(), result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getCreateTime(), result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getWriteOffMan(), result.getRows().get(i).getOrderCode(), result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getRefundTime(), "", receiveModeString, status, deliveryCompany, deliverySn, SearchActivity.this.status);

                                }
                                // Adds an OrderListFourBean only under the last write-off of the
                                // order's last sub-order, so each order gets at most one such
                                // leaf. If that sub-order has no write-offs, the order gets none.
                                if (j == result.getRows().get(i).getShopSubOrderListDtoList().size() - 1 && k == result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().size() - 1) {
                                    OrderListFourBean orderListFourBean = new OrderListFourBean();
                                    orderListThreeBean.addSubItem(orderListFourBean);
                                }
                                orderListTowBean.addSubItem(orderListThreeBean);

                            }
                            orderListOneBean.addSubItem(orderListTowBean);
                        }

                        // Collects this page's top-level beans in the scratch list that is handed
                        // to the adapter below.
                        multiItemEntityList.add(orderListOneBean);
                    }
                    // Appends the new orders, then expands every level so sub-orders and
                    // write-offs show without tapping.
                    orderAdapter.addData(multiItemEntityList);
                    orderAdapter.expandAll();
                    // As in goods mode, only page 1 ends the refresh spinner, and the empty view
                    // shows only when page 1 is empty.
                    if (pageIndex == 1) {
                        smartRefreshLayout.finishRefresh();
                        if (result.getRows().size() == 0) {
                            orderAdapter.setEmptyView(R.layout.view_empty);
                        }
                    }
                    // dataCounter sums the orders of every page so far; no-more-data once it reaches
                    // the server total, e.g. total 16 after pages of 10 and 6.
                    if (dataCounter >= result.getTotal()) {
                        smartRefreshLayout.finishLoadmoreWithNoMoreData();
                    }else{
                        // While more pages remain, it redraws the whole list after the expansion
                        // above.
                        orderAdapter.notifyDataSetChanged();
                    }
                }
            }, new Consumer<Throwable>() {

                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {
                    // Same error handling as goods mode: the refresh stops and ExceptionHandle's
                    // message is shown.
                    L.e("getGoodsLis=======" + throwable.toString());
                    smartRefreshLayout.finishRefresh();
                    showErrorDialog(0, ExceptionHandle.handleException(throwable));

                }
            }));
        }

    }
}
