/*
 * Runs Api2's requests against a local test server whose base URL is saved as Account's deploy
 * URL, and reads each reply through await, which idles the Robolectric main looper until the
 * observable delivers. Account keeps static state that carries from call to call: client info and
 * tokens saved by login are read by the later requests. Each test must therefore log in first, and
 * order calls also select a shop first. The token tests check the server's refusal codes and the
 * renewal path.
 */
package com.lanvira.o2oprovider.net;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lanvira.o2oprovider.Account;
import com.lanvira.o2oprovider.model.CodeResult;
import com.lanvira.o2oprovider.model.HomeDataBean;
import com.lanvira.o2oprovider.model.LoginResult;
import com.lanvira.o2oprovider.model.NewLoginBackResult;
import com.lanvira.o2oprovider.model.NewRefreshTokenResult;
import com.lanvira.o2oprovider.model.NewYkhInfoBean;
import com.lanvira.o2oprovider.model.OrderDataBean;
import com.lanvira.o2oprovider.model.Result;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.NativeApi;
import standin.StandIn;
import standin.StandInServer;

/** The native REST layer (Api2 over XFApi) against the stand-in server, reached through Account's deploy URL. */
@RunWith(RobolectricTestRunner.class)
public class Api2Test {
    private StandInServer server;
    private NativeApi api;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = StandIn.create().start();
        api = NativeApi.of(server);
        // Only the first argument, the server's base URL plus a trailing slash, is the REST base;
        // the h5 URL is built from the same server.
        Account.setDeployUrl(context, server.baseUrl() + "/", server.baseUrl() + "/h5", true);
        // Account's token fields are static, so this clears any token left by an earlier test
        // before the next one starts.
        Account.saveYkhToken(context, "", "");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Delivers the observable's first value (or error) by idling the main looper, with a bounded wait. */
    @SuppressWarnings("unchecked")
    static <T> T await(Observable<T> observable) throws InterruptedException {
        // One box takes either the value or the Throwable, so the loop can stop on whichever
        // arrives first.
        AtomicReference<Object> box = new AtomicReference<>();
        observable.subscribe(box::set, box::set);
        // Idling the main looper runs work posted there, so a reply delivered on the main thread
        // reaches the box; the loop polls every 5 ms and gives up after 10 s.
        for (long end = System.currentTimeMillis() + 10000; box.get() == null && System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A failed request becomes an AssertionError carrying its cause, and a timeout fails as
        // "no reply".
        if (box.get() instanceof Throwable) throw new AssertionError((Throwable) box.get());
        assertNotNull("no reply", box.get());
        return (T) box.get();
    }

    /** C2's calls: client info, SMS code, login with it; the tokens are saved as the app does. */
    private Result<NewLoginBackResult> login(String phone) throws Exception {
        // The client id and secret must be saved first, because the login request reads them from
        // Account.
        Account.saveClientInfo(context, await(Api2.getClientInfo()).getData());
        assertEquals(200, await(Api2.getCode(new CodeResult("fuwutong", phone, "shop_app"))).getCode());
        Result<NewLoginBackResult> result = await(Api2.login(new LoginResult(Account.clientId, Account.clientSecret,
                "password", "shop_app", "phone", phone, api.smsCode(phone))));
        // Tokens are saved only on success, so a failed login leaves the previous ones in place.
        if (result.getCode() == 200) {
            Account.saveYkhToken(context, result.getData().getAccess_token(), result.getData().getRefresh_token());
        }
        return result;
    }

    @Test
    public void loginRoundTrip() throws Exception {
        Result<NewLoginBackResult> result = login("10000000001");
        assertEquals(200, result.getCode());
        assertEquals(1001, result.getData().getAdditionalInfo().getUserId());
        assertEquals("张店长", result.getData().getAdditionalInfo().getNickName());

        HomeDataBean home = await(Api2.afterLoginOnShopApp(new NewYkhInfoBean("10000000001"))).getData();
        assertEquals("S001", home.getShopAppHomePageDto().getShopCode());
        assertEquals(1, home.getShopAppHomePageDto().getRole());
        assertEquals(2, home.getShopAppHomePageDto().getShopOperationTimeDto().size());
        assertEquals(3, home.getShopAppHomePageDto().getStatisticsDto().getSaledOffCountDay());

        // a user with two shops gets no current shop, only the list to pick from
        login("10000000002");
        home = await(Api2.afterLoginOnShopApp(new NewYkhInfoBean("10000000002"))).getData();
        assertNull(home.getShopAppHomePageDto());
        assertEquals("管理员", home.getShopListByLoginOnDto().get(0).getRoleName());

        // an SMS code is good for one login only
        Result<NewLoginBackResult> again = await(Api2.login(new LoginResult(Account.clientId, Account.clientSecret,
                "password", "shop_app", "phone", "10000000001", api.smsCode("10000000001"))));
        assertNotEquals(200, again.getCode());
    }

    @Test
    public void orderListPagesAndFilters() throws Exception {
        login("10000000001");
        // Selects shop 101 (code S001) as the current shop before the order calls.
        Account.saveShop(context, 101, "示例便利店", "S001");

        // With 16 orders and 10 per page, page 2 holds the remaining 16 − 10 = 6 rows.
        Result<List<OrderDataBean>> page2 = await(Api2.orderList(2, 10, null, null, ""));
        assertEquals(16, page2.getTotal());
        assertEquals(6, page2.getRows().size());

        // refunds (status 3) among community pick-up orders (receive mode 1)
        Result<List<OrderDataBean>> refunds = await(Api2.orderList(1, 10, 3, null, "1"));
        List<String> codes = new ArrayList<>();
        for (OrderDataBean order : refunds.getRows()) {
            codes.add(order.getOrderCode());
            assertEquals(Integer.valueOf(1), order.getOrderShippingAddressVoBean().getReceiveMode());
        }
        assertEquals("[O1006, O1016]", codes.toString());
        assertEquals(2, refunds.getTotal());

        // Filters by order code alone, and the first row carries that order's delivery number and
        // its sub-orders.
        OrderDataBean group = await(Api2.orderList(1, 10, null, "O1008", null)).getRows().get(0);
        assertEquals("SF1234567890", group.getDeliverySn());
        assertEquals(2, group.getShopSubOrderListDtoList().get(0).getCount());
    }

    @Test
    public void writeOffAcceptedThenRefusedAsUsed() throws Exception {
        login("10000000001");
        Account.saveShop(context, 101, "示例便利店", "S001");

        assertEquals(200, await(Api2.WriteOffOrder("8100000021")).getCode());
        // Writing off the same coupon code again is refused with 500 and the message that it is
        // already used.
        Result second = await(Api2.WriteOffOrder("8100000021"));
        assertEquals(500, second.getCode());
        assertEquals("该券码已核销", second.getMsg());

        // The coupon belongs to order O1002, whose write-off record now shows it used and names
        // the user who logged in.
        OrderDataBean.ShopSubOrderWriteOffDtoBean code = await(Api2.orderList(1, 10, null, "O1002", null)).getRows().get(0)
                .getShopSubOrderListDtoList().get(0).getShopSubOrderWriteOffDto().get(0);
        assertEquals(1, code.getUsed());
        assertEquals("张店长", code.getWriteOffMan());
    }

    @Test
    public void tokenRefusedUnknownExpiredAndRenewed() throws Exception {
        // A token the server never issued gives -4001, while an issued but expired one gives
        // -4000.
        Account.saveYkhToken(context, "not-issued", "");
        assertEquals(-4001, await(Api2.myBalance("S001")).getCode());

        login("10000000001");
        api.expire(Account.ykhToken);
        assertEquals(-4000, await(Api2.myBalance("S001")).getCode());

        // Renewal uses the refresh token saved by login, and the new pair must be saved before the
        // balance call can succeed.
        Result<NewLoginBackResult> renewed = await(Api2.getRefreshToken(new NewRefreshTokenResult(Account.clientId,
                Account.clientSecret, Account.ykhRefreshToken, "shop_app", "phone", "10000000001")));
        Account.saveYkhToken(context, renewed.getData().getAccess_token(), renewed.getData().getRefresh_token());
        assertEquals("1288.50", await(Api2.myBalance("S001")).getData().getBalance());
    }
}
