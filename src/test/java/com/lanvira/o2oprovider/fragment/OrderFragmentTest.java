/*
 * Robolectric tests of the orders tab and of the order search screen. openOrders logs in to S001,
 * selects bottom tab 2, lays the window out and waits for page 1 of the "all" list. Each status is
 * a ViewPager page whose ComFragmentAdapter fragment holds a RecyclerView fed by an
 * OrderListAdapter. The adapter data is flat: an OrderListOneBean order row is followed by its
 * OrderListTwoBean sub-order rows, OrderListThreeBean code rows and a footer. The helpers read
 * order codes, sub-order positions and used states out of it. Views exist only after measure and
 * layout, so tests call layout() or row() before reading them.
 */
package com.lanvira.o2oprovider.fragment;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvira.o2oprovider.NativeTestBase;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.activity.ChatWebviewActivity;
import com.lanvira.o2oprovider.activity.MainActivity;
import com.lanvira.o2oprovider.activity.SearchActivity;
import com.lanvira.o2oprovider.adapter.ComFragmentAdapter;
import com.lanvira.o2oprovider.adapter.OrderListAdapter;
import com.lanvira.o2oprovider.model.OrderListOneBean;
import com.lanvira.o2oprovider.model.OrderListThreeBean;
import com.lanvira.o2oprovider.model.OrderListTwoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * C7: the orders tab of the main screen (OrderFragment, OrderListFragment, OrderListAdapter) and the
 * order search (SearchActivity mode 2) against the stand-in: shop S001, 16 orders, every receive
 * mode and write-off state; O1007 a group order that can ship, O1015 with one open and one used code.
 */
public class OrderFragmentTest extends NativeTestBase {
    /**
     * Tab label colors: BLUE for the selected status, GREY for the others.
     */
    private static final int BLUE = Color.parseColor("#5c81fd"), GREY = Color.parseColor("#343434");
    private MainActivity main;
    private View root;
    private ViewPager pager;

    /** Logs in to S001, starts the main screen and selects the orders tab; page 0 ("all") loads page 1. */
    private void openOrders() {
        loginAs("10000000001", "S001");
        main = start(MainActivity.class, null).get();
        root = main.getWindow().getDecorView();
        ((BottomNavigationBar) main.findViewById(R.id.bottomNavigationBar)).selectTab(2);
        pager = main.findViewById(R.id.view_pager_order);
        layout();
        // Page 1 holds 10 orders; 6 more come on page 2.
        waitFor("page 1 of all", () -> codes(list(0)).size() == 10);
    }

    private void filterGroupBuy() {
        // The type label opens a popup, which must be shown before its group-buy item can be
        // clicked.
        click(root, R.id.order_all);
        assertTrue(shown(root, R.id.order_pop_ll));
        click(root, R.id.order_pop_tuangou_tv);
    }

    private void layout() {
        // Robolectric never lays out by itself; without this the pages and lists have no child
        // views.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Runs whatever layout posted, such as fragment view creation and adapter binding.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list(int page) {
        // A page's fragment view exists only once the pager has created it, so callers lay out
        // first.
        return ((ComFragmentAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.recyler_order_list);
    }

    private static List<MultiItemEntity> rows(RecyclerView list) {
        return ((OrderListAdapter) list.getAdapter()).getData();
    }

    /** The order codes a list shows, in order. */
    private static List<String> codes(RecyclerView list) {
        List<String> codes = new ArrayList<>();
        // Only order rows carry a listed code; sub-order, code and footer rows are skipped.
        for (MultiItemEntity row : rows(list)) if (row instanceof OrderListOneBean) codes.add(((OrderListOneBean) row).getOrderCode());
        return codes;
    }

    /** The row view at position, the list laid out tall enough to hold every row. */
    private static View row(RecyclerView list, int position) {
        // A 40000-pixel list binds every row, so findViewHolderForAdapterPosition does not return
        // null for rows off screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Positions of the sub-order rows of an order. */
    private static List<Integer> subOrders(RecyclerView list, String orderCode) {
        List<Integer> found = new ArrayList<>();
        List<MultiItemEntity> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            // Positions are adapter positions, so they can be used with row() and
            // notifyItemChanged.
            if (rows.get(i) instanceof OrderListTwoBean && ((OrderListTwoBean) rows.get(i)).getOrderCode().equals(orderCode)) found.add(i);
        }
        return found;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static boolean shown(View view, int id) {
        return view.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void assertUsed(RecyclerView list, int... used) {
        List<Integer> allowed = new ArrayList<>();
        for (int u : used) allowed.add(u);
        // Each code row's used value must be one of the given values, e.g. 2 or 3 on the refund
        // page.
        for (MultiItemEntity row : rows(list)) if (row instanceof OrderListThreeBean) assertTrue(allowed.contains(((OrderListThreeBean) row).getUsed()));
    }

    private int color(int id) {
        // Reads from the activity, so only ids of the status tab labels are meant here.
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void statusTabsAndSwipesInStepEachPageFilteringItsCodes() {
        openOrders();
        click(root, R.id.order_three);
        // Clicking the third status label moves the pager to page 2, and the colors follow the
        // selection.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(asList(BLUE, GREY), asList(color(R.id.order_three), color(R.id.order_two)));
        layout();
        waitFor("written off", () -> codes(list(2)).size() == 8);
        // The written-off page: all 8 orders' codes show used = 1.
        assertUsed(list(2), 1);
        // O1015's first sub-order keeps no code on this page and still shows
        assertEquals("精品咖啡豆", text(row(list(2), subOrders(list(2), "O1015").get(0)), R.id.order_item_name));

        // Setting the page directly stands in for a swipe; the tab colors must follow it just as
        // they follow a click.
        pager.setCurrentItem(1); // a swipe
        layout();
        assertEquals(asList(BLUE, GREY, GREY), asList(color(R.id.order_two), color(R.id.order_three), color(R.id.order_four)));
        // The codes are kept in the order the server returned them, not sorted.
        waitFor("to write off", () -> codes(list(1)).equals(asList("O1002", "O1001", "O1004", "O1013", "O1007", "O1008", "O1015")));
        assertUsed(list(1), 0);
        // On this page O1015's second sub-order, the one whose code is still open, is shown.
        assertEquals("鲜榨橙汁", text(row(list(1), subOrders(list(1), "O1015").get(1)), R.id.order_item_name));

        click(root, R.id.order_four);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(BLUE, color(R.id.order_four));
        layout();
        waitFor("refunds", () -> codes(list(3)).equals(asList("O1006", "O1014", "O1010", "O1016")));
        // Refunds show codes in states 2 and 3 only.
        assertUsed(list(3), 2, 3);
    }

    @Test
    public void typeFilterRelabelsAndRefreshesEveryPageAndSearchTakesIt() {
        openOrders();
        filterGroupBuy();
        // The label takes the chosen type's name and the popup closes.
        assertEquals("社区拼团", text(root, R.id.order_all_tv));
        assertFalse(shown(root, R.id.order_pop_ll));
        // Every page reloads with only group orders: 4 in all, split 2 to write off, 1 written off
        // and 1 refunded.
        waitFor("group orders on every page", () -> codes(list(0)).equals(asList("O1007", "O1008", "O1009", "O1010"))
                && codes(list(1)).equals(asList("O1007", "O1008")) && codes(list(2)).equals(asList("O1009"))
                && codes(list(3)).equals(asList("O1010")));

        click(root, R.id.add);
        Intent search = nextStarted(main, SearchActivity.class);
        // Search takes the current pager page as its status and "3" as the group-buy type.
        assertEquals(2, search.getIntExtra("status", 0));
        assertEquals("3", search.getStringExtra("type"));
    }

    @Test
    public void pagedListOfThreeLevelsWithFooterUntilTheLastPageAndRowsOpenTheDetail() {
        openOrders();
        RecyclerView list = list(0);
        List<Integer> types = new ArrayList<>();
        for (MultiItemEntity row : rows(list).subList(0, 9)) types.add(row.getItemType());
        // O1011: order, sub-order, code, footer; O1002 the same; O1001 has two codes
        assertEquals(asList(0, 1, 2, 3, 0, 1, 2, 3, 0), types);
        assertEquals("在线充值", text(row(list, 0), R.id.order_item_type));
        assertEquals("13900000011", text(row(list, 1), R.id.list_phone));

        layout();
        // Scrolling past the end asks for the next page: 10 + 6 = 16 orders.
        list.scrollBy(0, 100000);
        waitFor("page 2", () -> codes(list).size() == 16);
        assertEquals(1, api.calls("pageNum=2").size());
        layout();
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 2 brought only 6 orders, so the test expects no request for page 3.
        assertEquals(0, api.calls("pageNum=3").size());

        row(list, 0).performClick();
        // An order row opens a route without the leading slash.
        assertEquals("order/order-detail?id=O1011", nextStarted(main, ChatWebviewActivity.class).getStringExtra("httpurl"));
        row(list, 2).performClick();
        // Row 2 is a code row; it opens its sub-order id, O1011-1, with a leading slash.
        assertEquals("/order/order-detail?id=O1011-1", nextStarted(main, ChatWebviewActivity.class).getStringExtra("httpurl"));
    }

    @Test
    public void aRefusedPageIsAskedForAgainAndARefusedRefreshEnds() {
        openOrders();
        RecyclerView list = list(0);
        SmartRefreshLayout refresh = ((View) list.getParent()).findViewById(R.id.smart_refresh_layout);
        // From here on the server refuses the current token.
        api.expire(com.lanvira.o2oprovider.Account.ykhToken);
        layout();
        list.scrollBy(0, 100000);
        waitFor("page 2 refused", () -> "token已过期".equals(latestTip()));
        loginAs("10000000001", "S001"); // a new token
        layout();
        // Scrolling up and back down triggers the load again; page 2 is then asked for a second
        // time, giving 2 calls.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        waitFor("page 2", () -> codes(list).size() == 16);
        assertEquals(2, api.calls("pageNum=2").size());

        api.expire(com.lanvira.o2oprovider.Account.ykhToken);
        // This refusal shows a dialog, not a tip, so the test waits for a new dialog object to
        // appear.
        Dialog before = ShadowDialog.getLatestDialog();
        refresh.autoRefresh();
        waitFor("refresh refused", () -> ShadowDialog.getLatestDialog() != before);
        // The refresh must end even though it was refused.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void shipAGroupOrderAfterADraftAndARefusal() {
        openOrders();
        filterGroupBuy();
        RecyclerView list = list(0);
        waitFor("group orders", () -> codes(list).size() == 4);
        // O1007 has two sub-orders; the second is used at the end to check that it is redrawn as
        // shipped.
        int first = subOrders(list, "O1007").get(0), second = subOrders(list, "O1007").get(1);
        View row = row(list, first);
        assertTrue(shown(row, R.id.deliver_goods_button));

        Dialog dialog = openShipDialog(row);
        EditText company = dialog.findViewById(R.id.input_express_company_context), number = dialog.findViewById(R.id.input_express_id_context);
        company.setText("顺丰速运");
        number.setText("SF12");
        // With both fields filled but the number "SF12", the dialog still refuses and stays open.
        click(dialog.getWindow().getDecorView(), R.id.determine);
        assertEquals("请填写完整的信息", latestTip());
        assertTrue(dialog.isShowing());
        number.setText("SF 123 456");
        // Cancel closes the dialog but keeps what was typed.
        click(dialog.getWindow().getDecorView(), R.id.cancel);
        assertFalse(dialog.isShowing());

        // the draft comes back; meanwhile the order was shipped elsewhere: the server's refusal shows
        dialog = openShipDialog(row);
        assertEquals("SF 123 456", text(dialog.getWindow().getDecorView(), R.id.input_express_id_context));
        // The server-side flag now forbids shipping, so confirming gets the server's refusal, and
        // the ship button stays.
        api.order("O1007").addProperty("canDelivery", 0);
        click(dialog.getWindow().getDecorView(), R.id.determine);
        waitFor("refusal", () -> "该订单不可发货".equals(latestTip()));
        assertTrue(shown(row, R.id.deliver_goods_button));

        api.order("O1007").addProperty("canDelivery", 1);
        dialog = openShipDialog(row);
        // After the refusal, a new dialog opens with an empty company field.
        assertEquals("", text(dialog.getWindow().getDecorView(), R.id.input_express_company_context));
        ((EditText) dialog.findViewById(R.id.input_express_company_context)).setText("顺丰 速运");
        ((EditText) dialog.findViewById(R.id.input_express_id_context)).setText("SF 123 456");
        click(dialog.getWindow().getDecorView(), R.id.determine);
        waitFor("shipped", () -> shown(row, R.id.delivered));
        // The row shows the values as typed, spaces included.
        assertEquals(asList("已发货", "SF 123 456", "顺丰 速运", false), asList(text(row, R.id.delivered),
                text(row, R.id.express_id_context), text(row, R.id.express_company_id_context), shown(row, R.id.deliver_goods_button)));
        // The server stores them with spaces removed: "SF 123 456" becomes "SF123456", "顺丰 速运"
        // becomes "顺丰速运".
        assertEquals("SF123456", api.order("O1007").get("deliverySn").getAsString());
        assertEquals("顺丰速运", api.order("O1007").get("deliveryCompany").getAsString());

        // the order's other sub-order can no longer ship once it is drawn again
        list.getAdapter().notifyItemChanged(second);
        View other = row(list, second);
        assertFalse(shown(other, R.id.deliver_goods_button));
        assertEquals(asList("已发货", "SF 123 456"), asList(text(other, R.id.delivered), text(other, R.id.express_id_context)));
    }

    private static Dialog openShipDialog(View row) {
        row.findViewById(R.id.deliver_goods_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirms the latest dialog is the ship dialog and not another one.
        assertNotNull(dialog.findViewById(R.id.determine));
        return dialog;
    }

    @Test
    public void trackAShipmentCopiesTheNumberAndAsksWeChatForTheMiniProgram() {
        openOrders();
        filterGroupBuy();
        RecyclerView list = list(0);
        waitFor("group orders", () -> codes(list).size() == 4);
        View row = row(list, subOrders(list, "O1008").get(0));
        assertEquals(asList("已发货", "顺丰速运"), asList(text(row, R.id.delivered), text(row, R.id.express_company_id_context)));
        // Cleared so only logs from this click are searched below.
        ShadowLog.clear();
        row.findViewById(R.id.button_look_express).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tracking a shipment copies its number to the clipboard.
        assertEquals("SF1234567890", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // WeChat is not installed here: the SDK's own answer to the launch request
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.equals("sendReq failed for wechat app signature check failed")));
    }

    @Test
    public void searchOrdersByCode() throws InterruptedException {
        loginAs("10000000001", "S001");
        // Status 2 puts the search screen in order mode.
        SearchActivity search = start(SearchActivity.class, new Intent(app, SearchActivity.class).putExtra("status", 2)).get();
        EditText keyword = search.findViewById(R.id.et_search_keyword_task);
        RecyclerView list = search.findViewById(R.id.recyler_search_list);
        root = search.getWindow().getDecorView();
        // A keyword change starts a search; "O10" matches all 16 orders.
        keyword.setText("O10");
        waitFor("page 1 of 16", () -> codes(list).size() == 10);
        layout();
        list.scrollBy(0, 100000);
        waitFor("page 2", () -> codes(list).size() == 16);
        // Back to the top and down again, to check that the end of the list asks for nothing more.
        list.scrollToPosition(0);
        layout();
        list.scrollBy(0, 100000);
        // Nothing can be waited for when checking that no request is sent, hence a fixed sleep.
        Thread.sleep(500); // a page 3 request would have reached the stand-in by now
        assertEquals(0, api.calls("pageNum=3").size());
        keyword.setText("O1");
        keyword.setText("O101"); // typed on before the answer for "O1": only "O101"'s is shown
        // The 7 matches of "O101", in the order the server returned them.
        waitFor("matches", () -> codes(list).equals(asList("O1011", "O1013", "O1012", "O1014", "O1015", "O1010", "O1016")));
        keyword.setText("O1015");
        waitFor("one match", () -> codes(list).equals(asList("O1015")));
        row(list, 0).performClick();
        // As on the orders tab, an order row's route has no leading slash.
        assertEquals("order/order-detail?id=O1015", nextStarted(search, ChatWebviewActivity.class).getStringExtra("httpurl"));

        click(search.getWindow().getDecorView(), R.id.cancel_tv);
        assertEquals("", keyword.getText().toString());
        // Cancel empties the keyword but leaves the last results showing.
        assertEquals(asList("O1015"), codes(list));
        click(search.getWindow().getDecorView(), R.id.return_iv);
        assertTrue(search.isFinishing());
    }
}
