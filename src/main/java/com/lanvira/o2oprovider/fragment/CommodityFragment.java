/*
 * initWidget builds the two GoodsList objects and the tab buttons, and the first initData loads
 * only the library. switchList shows one list and loads the other lazily, driven by each list's
 * loaded flag. Each list's data is the same ArrayList its adapter draws from, so edits to it go
 * with a notify call. When a shelf request succeeds or refreshList takes a row out, the other
 * list's loaded flag is cleared, so it reloads from page 1 the next time it is shown.
 */
package com.lanvira.o2oprovider.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import boby.com.common.mvpbase.BasePresenter;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.activity.ChatWebviewActivity;
import com.lanvira.o2oprovider.activity.SearchActivity;
import com.lanvira.o2oprovider.adapter.CommodityListAdapter;
import com.lanvira.o2oprovider.baseImpl.BaseFragment;
import com.lanvira.o2oprovider.dialog.CustomDialog;
import com.lanvira.o2oprovider.model.CommListBean;
import com.lanvira.o2oprovider.model.EventBean;
import com.lanvira.o2oprovider.model.Result;
import com.lanvira.o2oprovider.net.Api2;
import com.lanvira.o2oprovider.net.ExceptionHandle;
import com.lanvira.o2oprovider.utils.SystemInfoUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods tab: the goods library (not on sale) and the goods on sale, each a paged list of 10 with
 * pull refresh and load more. A row's shelf button asks through CustomDialog and sends
 * applyOnOrOffGoods (1 asks to list, 3 asks to delist); on success the row leaves its list. A row
 * opens the goods page, which reports changes back through an "updatePro" EventBean.
 */
public class CommodityFragment extends BaseFragment {
    /** The two lists; the value is also the status sent by their shelf requests and the commStatus handed to the goods page. */
    public static final int LIBRARY = 1;
    public static final int ON_SALE = 3;

    private GoodsList library;
    private GoodsList onSale;
    private TextView libraryTv;
    private TextView saleTv;

    public static CommodityFragment newInstance() {
        return new CommodityFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_commodity;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        View viewTransbar = root.findViewById(R.id.view_transbar);
        // The spacer view is given the status bar height so the content starts below the status
        // bar.
        viewTransbar.getLayoutParams().height = SystemInfoUtil.getStatusBarHeight(context);
        library = new GoodsList(LIBRARY, root.findViewById(R.id.comm_library_refresh), root.findViewById(R.id.comm_library_list));
        onSale = new GoodsList(ON_SALE, root.findViewById(R.id.comm_sale_refresh), root.findViewById(R.id.comm_sale_list));
        libraryTv = root.findViewById(R.id.comm_library_tv);
        saleTv = root.findViewById(R.id.comm_sale_tv);
        libraryTv.setOnClickListener(v -> switchList(library));
        saleTv.setOnClickListener(v -> switchList(onSale));
        root.findViewById(R.id.comm_search).setOnClickListener(v -> SearchActivity.show(getActivity(), 1, null));
    }

    @Override
    protected void initData() {
        super.initData();
        // mIsFirstInitData is cleared here, so only the first initData triggers a load; later
        // calls leave both lists as they are.
        if (mIsFirstInitData) {
            mIsFirstInitData = false;
            library.refreshLayout.autoRefresh();
        }
    }

    private void switchList(GoodsList list) {
        GoodsList other = list == library ? onSale : library;
        list.refreshLayout.setVisibility(View.VISIBLE);
        other.refreshLayout.setVisibility(View.GONE);
        (list == library ? libraryTv : saleTv).setTextColor(Color.parseColor("#5c81fd"));
        (list == library ? saleTv : libraryTv).setTextColor(Color.parseColor("#343434"));
        // The on-sale list is first fetched here, when it is first shown, and a list whose loaded
        // flag was cleared is fetched again from page 1.
        if (!list.loaded) {
            list.refreshLayout.autoRefresh();
        }
    }

    /**
     * An "updatePro" change from the goods page: goods id now has status; position and commStatus
     * name the row it was opened from. A status the list still holds (library 0/1, on sale 2/3)
     * updates the row, any other takes it out; the other list reloads when next shown.
     */
    public void refreshList(EventBean event) {
        // Any commStatus other than ON_SALE maps to the library list.
        GoodsList list = event.getCommStatus() == ON_SALE ? onSale : library;
        int position = event.getPostion();
        // The event is ignored if its row is gone or has moved. For example, a page opened from
        // position 4 after the list has been refreshed to 3 rows, or whose row now has another id.
        if (list == null || position < 0 || position >= list.data.size() || list.data.get(position).getId() != event.getId()) {
            return;
        }
        // In the library a status of 2 or more no longer belongs, so library + 2 removes the row.
        // On sale a status below 2 no longer belongs, so on sale + 3 keeps the row and only
        // updates its status.
        boolean stays = list.status == ON_SALE ? event.getStatus() >= 2 : event.getStatus() < 2;
        if (stays) {
            list.data.get(position).setStatus(event.getStatus());
            list.adapter.notifyItemChanged(position);
        } else {
            // The whole list is notified because every row after the removed one shifts up one
            // position.
            list.data.remove(position);
            list.adapter.notifyDataSetChanged();
            (list == library ? onSale : library).loaded = false;
        }
    }

    private void askShelf(GoodsList list, View button, int position) {
        CommListBean item = list.data.get(position);
        // Only the xj_button counts as delisting; any other child click of the row asks to list.
        boolean delist = button.getId() == R.id.xj_button;
        final CustomDialog customDialog = new CustomDialog(getActivity());
        customDialog.setLogo(delist ? R.drawable.xj_logo : R.drawable.sj_logo);
        customDialog.setTitle(delist ? "下架温馨提示" : "上架温馨提示");
        customDialog.setMessage(delist ? "是否要提交下架申请，审核通过后该\n商品将下架不可展示和销售" : "是否要提交上架申请，审核通过后该\n商品将上架展示和销售");
        customDialog.setYesOnclickListener("确定", () -> {
            customDialog.dismiss();
            showLoadingDialog("请求中...");
            // Delisting sends status 3 (ON_SALE) and listing sends 1 (LIBRARY). The captured item,
            // not the position, is removed on success, so if the list was refreshed while the
            // request ran, remove finds nothing and the list is left alone.
            addDisposable(Api2.applyOnOrOffGoods(new CommListBean(item.getId(), delist ? ON_SALE : LIBRARY)).subscribe(result -> {
                if (result.getCode() == 200) {
                    dismissLoadingDialog();
                    list.data.remove(item);
                    list.adapter.notifyDataSetChanged();
                    (list == library ? onSale : library).loaded = false;
                } else {
                    showErrorDialog(0, result.getMsg());
                }
            }, throwable -> showErrorDialog(0, ExceptionHandle.handleException(throwable))));
        });
        customDialog.setNoOnclickListener("取消", customDialog::dismiss);
        customDialog.show();
    }

    /** One of the two lists with its own refresh layout, adapter and paging. */
    private class GoodsList {
        final int status;
        final SmartRefreshLayout refreshLayout;
        final List<CommListBean> data = new ArrayList<>();
        final CommodityListAdapter adapter;
        /**
         * One-based page number; load more increments it before fetching.
         */
        int pageIndex = 1;
        /**
         * Set at the start of each fetch, not on success, and cleared only by the fragment when
         * rows move to the other list.
         */
        boolean loaded;

        GoodsList(int status, SmartRefreshLayout refreshLayout, RecyclerView recyclerView) {
            this.status = status;
            this.refreshLayout = refreshLayout;
            adapter = new CommodityListAdapter(data, status);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter.bindToRecyclerView(recyclerView);
            refreshLayout.setOnRefreshListener(layout -> refresh());
            refreshLayout.setOnLoadmoreListener(layout -> {
                pageIndex++;
                getData();
            });
            // Position and status go to the goods page so its "updatePro" event can name this row
            // for refreshList.
            adapter.setOnItemClickListener((a, view, position) ->
                    ChatWebviewActivity.show(context, "/goods/goods-detail?id=" + data.get(position).getId(), position, status));
            adapter.setOnItemChildClickListener((a, view, position) -> askShelf(this, view, position));
        }

        void refresh() {
            // Resetting the page and clearing the rows before fetching keeps page 1 from being
            // appended to stale rows.
            pageIndex = 1;
            data.clear();
            adapter.notifyDataSetChanged();
            getData();
        }

        void getData() {
            // The page size is fixed at 10, the same size the total is compared against below.
            loaded = true;
            Observable<Result<List<CommListBean>>> request = status == ON_SALE ? Api2.onSale(pageIndex, 10) : Api2.commodityLibrary(pageIndex, 10);
            addDisposable(request.subscribe(result -> {
                // Both finish calls are made because this callback serves both pull refresh and
                // load more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (result.getCode() == 200) {
                    adapter.addData(result.getRows());
                    // The empty view is set only once the rows received add up to none.
                    if (data.size() == 0) {
                        adapter.setEmptyView(R.layout.view_empty);
                    }
                    // Load more stops once the rows held reach the server's total. For example,
                    // with a total of 23, pages of 10, 10 and 3 bring the size to 23 after page 3.
                    if (data.size() >= result.getTotal()) {
                        refreshLayout.finishLoadmoreWithNoMoreData();
                    }
                } else {
                    showErrorDialog(0, result.getMsg());
                }
            }, throwable -> {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                showErrorDialog(0, ExceptionHandle.handleException(throwable));
            }));
        }
    }
}
