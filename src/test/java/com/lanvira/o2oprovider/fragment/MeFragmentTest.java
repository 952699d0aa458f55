/*
 * Robolectric tests of the me tab for three logins: a manager and an admin of S001, and a staff
 * member of S002. Each test logs in, starts MainActivity, selects tab 3 and reads the view of the
 * fragment tagged "meFragment". panels() turns the visibility of the balance, statistics and staff
 * panels into a three-letter string. Clicks are checked through the intents MainActivity starts.
 * The manager test also posts an EventBean on the default EventBus and idles the main looper
 * before checking that the hours text changed.
 */
package com.lanvira.o2oprovider.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanvira.o2oprovider.NativeTestBase;
import com.lanvira.o2oprovider.R;
import com.lanvira.o2oprovider.activity.ChatWebviewActivity;
import com.lanvira.o2oprovider.activity.DeployUrlActivity;
import com.lanvira.o2oprovider.activity.MainActivity;
import com.lanvira.o2oprovider.model.EventBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** C8: the me tab's profile, panels by role and payment method, balance, H5 links, opening hours and the hidden switch. */
public class MeFragmentTest extends NativeTestBase {
    private MainActivity main;
    private View root;

    private void openMeTab(String phone, String shopCode) {
        loginAs(phone, shopCode);
        main = start(MainActivity.class, null).get();
        // The tab is selected through the listener method directly, not by a click on the bottom
        // bar.
        main.onTabSelected(3);
        // Lookup is by tag, so this works only once the tab has added its fragment under
        // "meFragment".
        root = main.getSupportFragmentManager().findFragmentByTag("meFragment").getView();
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** "money data people" visibility of the balance, statistics and staff panels, V or G each. */
    private String panels() {
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.me_fl_money, R.id.me_fl_data, R.id.me_fl_people}) {
            // Panels are checked in the order balance, statistics, staff, e.g. "GVV" is an admin
            // with the balance hidden.
            s.append(root.findViewById(id).getVisibility() == View.VISIBLE ? 'V' : 'G');
        }
        return s.toString();
    }

    private void tapHiddenSwitch() {
        // Ten taps in a row on the same panel: the manager then gets DeployUrlActivity, the staff
        // member gets nothing.
        for (int i = 0; i < 10; i++) click(root, R.id.me_fl);
    }

    @Test
    public void managerSeesProfileBalanceLinksHoursAndHiddenSwitch() {
        openMeTab("10000000001", "S001");
        assertEquals("示例便利店", text(R.id.me_shop_name));
        assertEquals("店长", text(R.id.me_status));
        assertEquals("10000000001", text(R.id.me_phone));
        assertEquals("深圳市南山区科技园一路1号", text(R.id.me_location));
        assertEquals("09:00-12:00, 14:00-21:00", text(R.id.me_time));
        assertEquals("VVV", panels());
        // The balance comes from a separate request and is shown with two decimals.
        waitFor("balance", () -> text(R.id.me_money_tv).equals("￥1288.50"));
        // ids and routes are parallel arrays: index i pairs a click with the route it must open.
        int[] ids = {R.id.shop_detail, R.id.me_setting, R.id.me_fl_pj, R.id.me_fl_data, R.id.me_fl_money, R.id.me_fl_people, R.id.me_fl_time};
        String[] routes = {"/mine/shop-info", "/mine/setting/setting-index", "/mine/appraise/appraise-list", "/mine/statistics",
                "/mine/casher/casher-index", "/mine/staffManager/staff-index", "/mine/job-hours"};
        for (int i = 0; i < ids.length; i++) {
            // Checked one click at a time, so each started intent is matched to its own route.
            click(root, ids[i]);
            Intent page = nextStarted(main, ChatWebviewActivity.class);
            assertEquals(routes[i], page.getStringExtra("httpurl"));
        }
        // An event keyed "shopOperationTimeDto" carries the new hours; idling the main looper runs
        // anything the post queued.
        EventBus.getDefault().post(new EventBean("shopOperationTimeDto", "10:00-22:00", 0, 0, 0, 0));
        shadowOf(main.getMainLooper()).idle();
        assertEquals("10:00-22:00", text(R.id.me_time));
        tapHiddenSwitch();
        ShadowActivity.IntentForResult deploy = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DeployUrlActivity.class.getName(), deploy.intent.getComponent().getClassName());
        // The hidden switch opens DeployUrlActivity for a result with request code 10006.
        assertEquals(10006, deploy.requestCode);
    }

    @Test
    public void adminSeesNoBalancePanel() {
        openMeTab("10000000002", "S001");
        assertEquals("管理员", text(R.id.me_status));
        // An admin loses only the balance panel.
        assertEquals("GVV", panels());
    }

    @Test
    public void staffSeesNoPanelsAndHiddenSwitchStaysShut() {
        openMeTab("13800000003", "S002");
        assertEquals("员工", text(R.id.me_status));
        // The staff login belongs to S002, hence that shop's hours.
        assertEquals("08:00-20:00", text(R.id.me_time));
        assertEquals("GGG", panels());
        tapHiddenSwitch();
        // No activity at all is started, not only DeployUrlActivity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
