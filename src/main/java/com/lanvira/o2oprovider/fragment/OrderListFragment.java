/*
 * Shows a paged, pull-to-refresh list of orders for one write-off status, turning each order into
 * a three-level expandable tree. newInstance stores the status in the arguments, and initWidget
 * reads it back. initWidget also wires a single-column RecyclerView to OrderListAdapter and hooks
 * the refresh and load-more gestures to getData. firstLoad and setType start loading through
 * autoRefresh, whose refresh handler resets paging before getData asks for one page of ten orders.
 * Each order becomes an order item holding sub-order items, and these hold the write-off entries
 * that pass the status filter, with one footer closing the order. pageIndex, dataCounter and
 * multiItemEntityList are shared between the listeners and the response handlers, and they decide
 * which page is requested and when loading stops.
 */
package com.lanvira.o2oprovider.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import boby.com.common.mvpbase.BasePresenter;
import boby.com.common.utils.L;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.adapter.OrderListAdapter;
import com.lanvira.o2oprovider.baseImpl.BaseFragment;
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

public class OrderListFragment extends BaseFragment {

    @BindView(R.id.recyler_order_list)
    RecyclerView recylerOrderList;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Status filter, sent to the server and also applied locally to write-off entries. An argument
     * of 2 becomes null, which keeps everything; 0, 1 and 3 keep only matching used values. Set
     * once in initWidget.
     */
    private Integer status;
    private OrderListAdapter orderListAdapter;
    private String name;
    private List<CommListBean> mDatas;
    /**
     * Extra filter passed as the last argument of Api2.orderList; it stays null until setType is
     * called.
     */
    private String type;
    /**
     * One-based page number requested by getData. It is reset to 1 on refresh, raised on load-more
     * and lowered again when a later page fails, so the same page is asked for next time.
     */
    private int pageIndex = 1;
    /**
     * Buffer of order items built from a single response. It is cleared before each request, so
     * addData only ever receives the orders of the page just loaded.
     */
    private List<MultiItemEntity> multiItemEntityList = new ArrayList<>();
    /**
     * Running count of orders received since the last refresh, compared with the server total to
     * stop load-more. Example: with a total of 23 and pages of 10, it goes 10, 20, 23, so the
     * third page ends paging.
     */
    private int dataCounter = 0;

    /**
     * The status is stored with putInt, which takes a primitive, so passing null throws a
     * NullPointerException on unboxing.
     */
    public static OrderListFragment newInstance(Integer status) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Relies on the arguments set by newInstance; Bundle.getInt reads a missing key as 0.
        status = getArguments().getInt("status");
        // status 2 means no status filter
        if (status == 2) {
            status = null;
        }
        // A span count of 1 turns the grid into a plain single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        orderListAdapter = new OrderListAdapter(new ArrayList<>(), getContext());
        recylerOrderList.setLayoutManager(gridLayoutManager);
        orderListAdapter.bindToRecyclerView(recylerOrderList);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex = 1;
                dataCounter = 0;
                multiItemEntityList.clear();
                orderListAdapter.setNewData(null);
                orderListAdapter.notifyDataSetChanged();
                getData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
                // The previous page is already in the adapter, so only the buffer is cleared
                // before the next page is asked for. The load-more indicator is closed right after
                // the request is sent, not when its response arrives.
                multiItemEntityList.clear();
                pageIndex++;
                getData();
                smartRefreshLayout.finishLoadmore(true);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void firstLoad() {
        super.firstLoad();
        // autoRefresh runs the refresh listener set in initWidget, so the first page goes through
        // the same reset path as a manual pull.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Requests page pageIndex with ten orders per page, passing the status filter and type, and
     * registers the subscription through addDisposable. On code 200 the page's orders are
     * converted and appended to the adapter; any other code, or a thrown error, shows an error
     * dialog and steps a later page back.
     */
    void getData() {
        addDisposable(Api2.orderList(pageIndex, 10, status, null, type)
                .subscribe(new Consumer<Result<List<OrderDataBean>>>() {
                               @Override
                               public void accept(Result<List<OrderDataBean>> result) throws Exception {
                                   L.e("getGoodsLis=======" + result.getCode());
                                   if (result.getCode() == 200) {
                                       // Orders are counted before conversion, so an order whose
                                       // entries are all filtered out still counts toward the
                                       // server total.
                                       dataCounter += result.getRows().size();
                                       for (int i = 0; i < result.getRows().size(); i++) {
                                           // The receive mode is text built by concatenation.
                                           // Without a shipping address it stays empty and matches
                                           // none of the mode checks below. If getReceiveMode
                                           // returns null, the concatenation yields the text null,
                                           // which also matches none of them.
                                           String receiveMode = "";
                                           if (result.getRows().get(i).getOrderShippingAddressVoBean() != null) {
                                               receiveMode = receiveMode + result.getRows().get(i).getOrderShippingAddressVoBean().getReceiveMode();
                                           }
                                           // Top-level item of the tree, one per order, holding
                                           // the order code, paid amount and receive mode.
                                           OrderListOneBean orderListOneBean = new OrderListOneBean(result.getRows().get(i).getOrderCode(),
                                                   result.getRows().get(i).getPaidAmount(),
                                                   receiveMode);
                                           for (int j = 0; j < result.getRows().get(i).getShopSubOrderListDtoList().size(); j++) {
                                               String address = "";
                                               String contact = "";
                                               String orderStatus = "";
                                               String deliveryCompany = "";
                                               String deliverySn = "";
                                               // Defaults used for every mode other than 1, 3 and
                                               // 5: empty texts and a canDelivery of 0.
                                               Integer canDelivery = 0;
                                               // address and delivery details only apply to receive modes 1, 3 and 5
                                               if (receiveMode.equals("1") || receiveMode.equals("3") || receiveMode.equals("5")) {
                                                   orderStatus = result.getRows().get(i).getOrderStatus();
                                                   if (result.getRows().get(i).getOrderShippingAddressVoBean() != null) {
                                                       // Address parts are joined without separators, and
                                                       // empty parts are skipped. Example: province A, an
                                                       // empty city, region C and detail D give ACD.
                                                       if (!TextUtils.isEmpty(result.getRows().get(i).getOrderShippingAddressVoBean().getReceiverProvince())) {
                                                           address = result.getRows().get(i).getOrderShippingAddressVoBean().getReceiverProvince();
                                                       }
                                                       if (!TextUtils.isEmpty(result.getRows().get(i).getOrderShippingAddressVoBean().getReceiverCity())) {
                                                           address = address + result.getRows().get(i).getOrderShippingAddressVoBean().getReceiverCity();
                                                       }
                                                       if (!TextUtils.isEmpty(result.getRows().get(i).getOrderShippingAddressVoBean().getReceiverRegion())) {
                                                           address = address + result.getRows().get(i).getOrderShippingAddressVoBean().getReceiverRegion();
                                                       }
                                                       if (!TextUtils.isEmpty(result.getRows().get(i).getOrderShippingAddressVoBean().getReceiverDetailAddress())) {
                                                           address = address + result.getRows().get(i).getOrderShippingAddressVoBean().getReceiverDetailAddress();
                                                       }
                                                       if (!TextUtils.isEmpty(result.getRows().get(i).getOrderShippingAddressVoBean().getReceiverName())) {
                                                           contact = result.getRows().get(i).getOrderShippingAddressVoBean().getReceiverName();
                                                       }
                                                       // The phone is put in brackets after the name, or
                                                       // stands alone as (phone) when the name is empty.
                                                       if (!TextUtils.isEmpty(result.getRows().get(i).getOrderShippingAddressVoBean().getReceiverPhone())) {
                                                           contact = contact + "(" + result.getRows().get(i).getOrderShippingAddressVoBean().getReceiverPhone() + ")";
                                                       }
                                                   }
                                                   // Only mode 3 carries the courier company, tracking
                                                   // number and canDelivery value; modes 1 and 5 keep
                                                   // the defaults for these three.
                                                   if (receiveMode.equals("3")) {
                                                       deliveryCompany = result.getRows().get(i).getDeliveryCompany();
                                                       deliverySn = result.getRows().get(i).getDeliverySn();
                                                       canDelivery = result.getRows().get(i).getCanDelivery();
                                                   }
                                               }
                                               OrderListTwoBean orderListTwoBean;
                                               // Second level, one item per sub order. Address,
                                               // contact and delivery values come from the order
                                               // row, so every sub order of an order gets the same
                                               // ones. The receiver phone is passed for every mode,
                                               // and it is empty when there is no shipping address.
                                               if (result.getRows().get(i).getOrderShippingAddressVoBean() != null) {
                                                   orderListTwoBean = new OrderListTwoBean(result.getRows().get(i).getShopSubOrderListDtoList().get(j).getSubOrderCode(),
                                                           result.getRows().get(i).getShopSubOrderListDtoList().get(j).getGoodsName(),
                                                           result.getRows().get(i).getShopSubOrderListDtoList().get(j).getPictureUrl(),
                                                           result.getRows().get(i).getShopSubOrderListDtoList().get(j).getCount(),
                                                           result.getRows().get(i).getOrderCode(),
                                                           result.getRows().get(i).getPaidAmount(),
                                                           address,
                                                           receiveMode,
                                                           contact,
                                                           result.getRows().get(i).getOrderShippingAddressVoBean().getReceiverPhone(),
                                                           orderStatus,
                                                           deliveryCompany,
                                                           deliverySn,
                                                           canDelivery
                                                   );
                                               } else {
                                                   orderListTwoBean = new OrderListTwoBean(result.getRows().get(i).getShopSubOrderListDtoList().get(j).getSubOrderCode(),
                                                           result.getRows().get(i).getShopSubOrderListDtoList().get(j).getGoodsName(),
                                                           result.getRows().get(i).getShopSubOrderListDtoList().get(j).getPictureUrl(),
                                                           result.getRows().get(i).getShopSubOrderListDtoList().get(j).getCount(),
                                                           result.getRows().get(i).getOrderCode(),
                                                           result.getRows().get(i).getPaidAmount(),
                                                           address,
                                                           receiveMode,
                                                           contact,
                                                           "",
                                                           orderStatus,
                                                           deliveryCompany,
                                                           deliverySn,
                                                           canDelivery
                                                   );
                                               }
                                               // Third level, one item per write-off entry of the
                                               // sub order. A null write-off code becomes an empty
                                               // string, and the fragment's own status is handed to
                                               // each entry.
                                               for (int k = 0; k < result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().size(); k++) {
                                                   OrderListThreeBean orderListThreeBean;
                                                   if (result.getRows().get(i).getOrderShippingAddressVoBean() != null) {
                                                       orderListThreeBean = new OrderListThreeBean(result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getSubOrderCode(),
                                                               result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getWriteOffCode() == null ? "" : result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getWriteOffCode(),
                                                               result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getUsed(),
                                                               result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getUsedTime(),
                                                               result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getCreateTime(),
                                                               result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getWriteOffMan(),
                                                               result.getRows().get(i).getOrderCode(),
                                                               result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getRefundTime(),
                                                               result.getRows().get(i).getOrderShippingAddressVoBean().getReceiverPhone(),
                                                               receiveMode,
                                                               orderStatus,
                                                               deliveryCompany,
                                                               deliverySn,
                                                               status);

                                                   } else {
                                                       orderListThreeBean = new OrderListThreeBean(result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getSubOrderCode(),
                                                               result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getWriteOffCode() == null ? "" : result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getWriteOffCode(),
                                                               result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getUsed(),
                                                               result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getUsedTime(),
                                                               result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getCreateTime(),
                                                               result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getWriteOffMan(),
                                                               result.getRows().get(i).getOrderCode(),
                                                               result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().get(k).getRefundTime(),
                                                               "",
                                                               receiveMode,
                                                               orderStatus,
                                                               deliveryCompany,
                                                               deliverySn,
                                                               status);
                                                   }
                                                   // the last write-off entry of the last sub order gets the footer item
                                                   if (j == result.getRows().get(i).getShopSubOrderListDtoList().size() - 1 && k == result.getRows().get(i).getShopSubOrderListDtoList().get(j).getShopSubOrderWriteOffDto().size() - 1) {
                                                       // Because the footer hangs under this entry, it is
                                                       // lost if the entry fails the status filter below.
                                                       // No footer appears at all when the last sub order
                                                       // has no write-off entries.
                                                       orderListThreeBean.addSubItem(new OrderListFourBean());
                                                   }
                                                   // Local filter on the used value. Null keeps every
                                                   // entry, 0 and 1 keep entries with an equal used
                                                   // value, and 3 keeps used 2 or 3; any other status
                                                   // keeps none. Example: with status 3, an entry with
                                                   // used 1 is left out.
                                                   if (status == null) {
                                                       orderListTwoBean.addSubItem(orderListThreeBean);
                                                   } else if (status == 0) {
                                                       if (orderListThreeBean.getUsed() == 0) {
                                                           orderListTwoBean.addSubItem(orderListThreeBean);
                                                       }
                                                   } else if (status == 1) {
                                                       if (orderListThreeBean.getUsed() == 1) {
                                                           orderListTwoBean.addSubItem(orderListThreeBean);
                                                       }
                                                   } else if (status == 3) {
                                                       if (orderListThreeBean.getUsed() == 2 || orderListThreeBean.getUsed() == 3) {
                                                           orderListTwoBean.addSubItem(orderListThreeBean);
                                                       }
                                                   }


                                               }

                                               // The sub order is attached even when the filter has
                                               // left it with no entries.
                                               orderListOneBean.addSubItem(orderListTwoBean);
                                           }
                                           L.e(String.valueOf(multiItemEntityList.size()));
                                           multiItemEntityList.add(orderListOneBean);

                                       }
                                       // Appends only this page's orders, since the buffer was
                                       // cleared before the request. expandAll then opens every
                                       // level, so sub orders, entries and footers show without
                                       // tapping.
                                       orderListAdapter.addData(multiItemEntityList);
                                       orderListAdapter.expandAll();
                                       // Only a first-page request was started by the refresh
                                       // indicator, and only an empty first page gets the empty
                                       // view.
                                       if (pageIndex == 1) {
                                           smartRefreshLayout.finishRefresh();
                                           if (result.getRows().size() == 0) {
                                               orderListAdapter.setEmptyView(R.layout.view_empty);
                                           }
                                       }
                                       // Once the received count reaches the server total,
                                       // load-more is switched off for good until the next
                                       // refresh; otherwise the list is redrawn and paging can go
                                       // on.
                                       if (dataCounter >= result.getTotal()) {
                                           smartRefreshLayout.finishLoadmoreWithNoMoreData();
                                       } else {
                                           orderListAdapter.notifyDataSetChanged();
                                       }
                                   } else {
                                       // Page 1 closes the refresh indicator; a later page is
                                       // asked for again by the next load-more.
                                       if (pageIndex == 1) {
                                           smartRefreshLayout.finishRefresh();
                                       } else {
                                           pageIndex--;
                                       }
                                       showErrorDialog(0, result.getMsg());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(@NonNull Throwable throwable) throws Exception {
                                   // Closes whichever indicator is running, so a failed request
                                   // does not leave the spinner up. A failed later page is asked
                                   // for again by the next load-more.
                                   if (smartRefreshLayout.isRefreshing()) {
                                       smartRefreshLayout.finishRefresh();
                                   }
                                   if (smartRefreshLayout.isLoading()) {
                                       smartRefreshLayout.finishLoadmore();
                                   }
                                   if (pageIndex > 1) {
                                       pageIndex--;
                                   }
                                   // ExceptionHandle.handleException turns the throwable into the
                                   // text shown in the dialog.
                                   showErrorDialog(0, ExceptionHandle.handleException(throwable));
                               }
                           }
                ));
    }

    public void setType(String type) {
        // Stores the extra filter for the next request. Once initWidget has created the adapter,
        // it also reloads from page 1 through autoRefresh. Before that, the value is only kept and
        // is picked up by the first load.
        this.type = type;
        if (orderListAdapter != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

}
