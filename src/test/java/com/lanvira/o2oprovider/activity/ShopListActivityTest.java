/*
 * Logs in with a phone that has two shops and no shop chosen, then opens the shop list. It first
 * checks that confirming without a pick is refused with a tip and keeps the screen open. It then
 * picks the second row, confirms, and checks that the shop's code, name and role info were saved
 * to Account and the main screen opened.
 */
package com.lanvira.o2oprovider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvira.o2oprovider.Account;
import com.lanvira.o2oprovider.NativeTestBase;
import com.lanvira.o2oprovider.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** C3: the user's shops listed, confirm without a pick refused, pick and confirm saves the shop and opens the main screen. */
public class ShopListActivityTest extends NativeTestBase {

    @Test
    public void pickAShopAndConfirm() {
        // A null shop code means no shop is chosen yet; this phone has two shops on the server.
        loginAs("10000000002", null);
        ShopListActivity shops = start(ShopListActivity.class, null).get();
        RecyclerView list = shops.findViewById(R.id.recyler_happy);
        waitFor("shops", () -> list.getAdapter().getItemCount() == 2);

        click(shops.getWindow().getDecorView(), R.id.button1);
        assertEquals("请选择店铺", ShadowToast.getTextOfLatestToast());
        assertFalse(shops.isFinishing());

        // Row index 1 holds shop S002, whose code, name and role are expected in Account after
        // confirming.
        clickRow(list, 1);
        click(shops.getWindow().getDecorView(), R.id.button1);
        waitFor("main screen", shops::isFinishing);
        nextStarted(shops, MainActivity.class);
        assertEquals("S002", Account.shopCode);
        assertEquals("示例生鲜店", Account.shopName);
        assertTrue(Account.newShopInfo.contains("\"role\":0"));
        assertTrue(Account.isLogin());
    }
}
