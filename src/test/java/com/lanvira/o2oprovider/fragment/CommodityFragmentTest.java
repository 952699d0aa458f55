/*
 * Tests the goods tab with the lists laid out by hand so that rows exist outside a real screen.
 * Before each test, the main screen opens on the goods tab and waits for the three library rows.
 * row() measures and scrolls a list until a given row is laid out. requestShelf taps a row's shelf
 * button and submits the confirmation dialog. status() reads back the server's record, so each
 * request can be checked both in the list and on the server. The tests cover paging, shelf
 * requests, the goods page with updatePro events, search, and rows reused across goods types.
 */
package com.lanvira.o2oprovider.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvira.o2oprovider.NativeTestBase;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.activity.ChatWebviewActivity;
import com.lanvira.o2oprovider.activity.MainActivity;
import com.lanvira.o2oprovider.activity.SearchActivity;
import com.lanvira.o2oprovider.adapter.CommodityListAdapter;
import com.lanvira.o2oprovider.model.CommListBean;
import com.lanvira.o2oprovider.model.EventBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** C6: the goods tab's two lists, shelf requests, goods page, "updatePro" events and the goods search (SearchActivity mode 1). */
public class CommodityFragmentTest extends NativeTestBase {
    private MainActivity main;
    private View root;

    @Before
    public void openGoodsTab() {
        loginAs("10000000001", "S001");
        main = start(MainActivity.class, null).get();
        main.onTabSelected(1);
        root = main.getSupportFragmentManager().findFragmentByTag("commodityFragment").getView();
        // This shop starts with three goods in its library.
        waitFor("goods library", () -> rows(R.id.comm_library_list) == 3);
    }

    private CommodityListAdapter adapter(RecyclerView list) {
        return (CommodityListAdapter) list.getAdapter();
    }

    private int rows(int listId) {
        return adapter(root.findViewById(listId)).getData().size();
    }

    /** The laid-out row at position (600 px high, so ten rows overflow and can be scrolled). */
    static View row(RecyclerView list, int position) {
        for (int pass = 0; pass < 2; pass++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 600);
            list.scrollToPosition(position);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row's shelf button and answers the CustomDialog with submit; returns the dialog's title. */
    static String requestShelf(RecyclerView list, int position, int button) {
        row(list, position).findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String title = ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString();
        dialog.findViewById(R.id.submit).performClick();
        // Idling runs the work the submit posted, such as the request callback.
        shadowOf(Looper.getMainLooper()).idle();
        return title;
    }

    private int status(int goodsId) {
        // Reads the goods' status from the server. The tests expect 1 after a listing request and
        // 3 after a delisting request.
        return api.goods(goodsId).get("status").getAsInt();
    }

    @Test
    public void listsPageRefreshAndLoadMore() {
        RecyclerView sale = root.findViewById(R.id.comm_sale_list);
        click(root, R.id.comm_sale_tv);
        // The first on-sale page holds 10 rows, and 11 goods are on sale in all, so page 2 adds
        // one row.
        waitFor("on-sale page 1", () -> rows(R.id.comm_sale_list) == 10);
        // While the on-sale list is shown, the library list's refresh layout is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.comm_library_refresh).getVisibility());
        // Row 2's button shows the label for a delisting that was already requested.
        assertEquals("下架申请中", ((TextView) row(sale, 2).findViewById(R.id.xj_button)).getText().toString());
        // Scrolling far past the end triggers loading the next page.
        sale.scrollBy(0, 100_000);
        waitFor("on-sale page 2", () -> rows(R.id.comm_sale_list) == 11);
        // Laying out row 0 scrolls back to the top, so the next scroll is a fresh scroll to the
        // end.
        row(sale, 0);
        sale.scrollBy(0, 100_000);
        shadowOf(Looper.getMainLooper()).idle();
        // With no page after page 2, a further scroll to the end adds nothing.
        assertEquals("no page after the last", 11, rows(R.id.comm_sale_list));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) root.findViewById(R.id.comm_sale_refresh)).autoRefresh();
        // A refresh reloads from page 1, which brings the list back to 10 rows.
        waitFor("refreshed page 1", () -> rows(R.id.comm_sale_list) == 10);
    }

    @Test
    public void shelfRequestsTakeTheRowOut() {
        RecyclerView library = root.findViewById(R.id.comm_library_list);
        // Library row 0 is goods 8; after a listing request it leaves the library, and the server
        // records status 1.
        assertEquals("上架温馨提示", requestShelf(library, 0, R.id.sj_button));
        waitFor("listed row out", () -> rows(R.id.comm_library_list) == 2);
        assertEquals(1, status(8));
        click(root, R.id.comm_sale_tv);
        waitFor("on-sale page 1", () -> rows(R.id.comm_sale_list) == 10);
        // On-sale row 0 is goods 1; after a delisting request it leaves the list, going from 10
        // rows to 9.
        assertEquals("下架温馨提示", requestShelf(root.findViewById(R.id.comm_sale_list), 0, R.id.xj_button));
        waitFor("delisted row out", () -> rows(R.id.comm_sale_list) == 9);
        assertEquals(3, status(1));
    }

    @Test
    public void rowOpensGoodsPageAndUpdateProChangesIt() {
        RecyclerView library = root.findViewById(R.id.comm_library_list);
        // Tapping row 1 (goods 9) opens ChatWebviewActivity with the goods page path, the row
        // position under the extra name "postion", and the LIBRARY marker.
        row(library, 1).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("/goods/goods-detail?id=9", page.getStringExtra("httpurl"));
        assertEquals(1, page.getIntExtra("postion", -1));
        assertEquals(CommodityFragment.LIBRARY, page.getIntExtra("commStatus", -1));
        // Status 1 for goods 8 relabels row 0 and keeps it in the list. Status 2 for goods 9 at
        // position 1 removes it, so goods 10 moves up to index 1.
        EventBus.getDefault().post(new EventBean("updatePro", null, 8, 1, 0, CommodityFragment.LIBRARY));
        assertEquals("上架申请中", ((TextView) row(library, 0).findViewById(R.id.sj_button)).getText().toString());
        EventBus.getDefault().post(new EventBean("updatePro", null, 9, 2, 1, CommodityFragment.LIBRARY));
        assertEquals(2, rows(R.id.comm_library_list));
        assertEquals(10, adapter(library).getData().get(1).getId());
    }

    @Test
    public void searchByNameListsAndDelists() {
        click(root, R.id.comm_search);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The search is opened with status extra 1, which puts SearchActivity in goods mode.
        assertEquals(1, intent.getIntExtra("status", 0));
        Activity search = start(SearchActivity.class, intent).get();
        RecyclerView list = search.findViewById(R.id.recyler_search_list);
        EditText keyword = search.findViewById(R.id.et_search_keyword_task);
        // The search runs when the text changes, without any button tap.
        keyword.setText("拼团");
        waitFor("search rows", () -> adapter(list).getData().size() == 2);
        CommListBean onSale = adapter(list).getData().get(0);
        assertEquals(5, onSale.getId());
        api.goods(5).addProperty("status", 3); // applied for elsewhere meanwhile
        requestShelf(list, 0, R.id.xj_button);
        // Goods 5 is already marked as applied for, so the server refuses with its own message and
        // the row stays.
        waitFor("the server's answer", () -> "该商品已在审核中".equals(latestTip()));
        api.goods(5).addProperty("status", 2);
        assertEquals("下架温馨提示", requestShelf(list, 0, R.id.xj_button));
        waitFor("delisted row out", () -> adapter(list).getData().size() == 1);
        assertEquals(3, status(5));
        // Once goods 5 is gone, the remaining row is goods 10, a library item, so its button asks
        // for listing.
        assertEquals("上架温馨提示", requestShelf(list, 0, R.id.sj_button));
        waitFor("listed row out", () -> adapter(list).getData().size() == 0);
        assertEquals(1, status(10));
        keyword.setText("没有这个商品");
        // A keyword with no hits shows the adapter's empty view at position 0.
        waitFor("empty view", () -> list.getAdapter().getItemViewType(0) == CommodityListAdapter.EMPTY_VIEW);
        server.stop();
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = search.findViewById(R.id.smart_refresh_layout_search);
        refresh.autoRefresh();
        // With the server stopped, the refresh fails; it must still end its spinner and show the
        // network error tip.
        waitFor("refresh ended with the error shown", () -> !refresh.isRefreshing() && "网络连接失败，请检查网络".equals(latestTip()));
    }

    @Test
    public void rowRecycledFromAGroupBuyGoodsShowsThePlatformPrice() {
        click(root, R.id.comm_search);
        Activity search = start(SearchActivity.class, shadowOf(main).getNextStartedActivity()).get();
        RecyclerView list = search.findViewById(R.id.recyler_search_list);
        EditText keyword = search.findViewById(R.id.et_search_keyword_task);
        keyword.setText("拼团大米");
        waitFor("group-buy goods", () -> adapter(list).getData().size() == 1);
        assertEquals("拼团金额", ((TextView) row(list, 0).findViewById(R.id.commodity_price)).getText().toString());
        keyword.setText("咖啡");
        waitFor("local goods", () -> adapter(list).getData().size() == 1 && adapter(list).getData().get(0).getId() == 1);
        assertEquals("平台价", ((TextView) row(list, 0).findViewById(R.id.commodity_price)).getText().toString());
    }
}
