/*
 * Drives the app's wallet screens end to end under Robolectric against the Store returned by
 * TestServer.reset(), which the tests seed (addCoins) and read back (orders). Each test signs in
 * USER, may seed coins or buy chapters through the reader (buy), then walks from the main screen
 * into the wallet (openWallet). It follows the intents each tap starts and uses TestServer.await
 * where the server's answer comes later. The WeChat test plays the SDK's part by calling
 * WXPayEntryActivity.onResp itself.
 */
package com.dallaza.cartoon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dallaza.cartoon.activity.BillDetailActivity;
import com.dallaza.cartoon.activity.CatoomActivity;
import com.dallaza.cartoon.activity.DaijinQuanActivity;
import com.dallaza.cartoon.activity.DuiHuanMaActivity;
import com.dallaza.cartoon.activity.LoginActivity;
import com.dallaza.cartoon.activity.MyOrdersActivity;
import com.dallaza.cartoon.activity.MyShenbiActivity;
import com.dallaza.cartoon.activity.PayStyleMain;
import com.dallaza.cartoon.activity.VipRechargeActivity;
import com.dallaza.cartoon.activity.YueDuQuanActivity;
import com.dallaza.cartoon.loadadapter.BaseLoadAdapter;
import com.dallaza.cartoon.server.Store;
import com.dallaza.cartoon.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.dallaza.cartoon.TestServer.click;
import static com.dallaza.cartoon.TestServer.follow;
import static com.dallaza.cartoon.TestServer.next;
import static com.dallaza.cartoon.TestServer.row;
import static com.dallaza.cartoon.TestServer.text;
import static com.dallaza.cartoon.TestServer.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet and records, purchased chapters, recharge (unpaid; WeChat's answer), exchange code, vouchers and tickets. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * One name serves as both the login and the Store account key, so coins added here show up for
     * the signed-in user.
     */
    private static final String USER = "漫画迷小王";

    private Store store;

    @Before
    public void setUp() {
        // Tests count orders from zero (size() == 1, then 2), so they rely on this Store starting
        // with none.
        store = TestServer.reset();
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    @Test
    public void walletShowsBalanceAndBothRecordLists() {
        TestServer.login(RuntimeEnvironment.getApplication(), USER);
        store.addCoins(USER, 100);
        // Confirms the paid chapter 105 of comic 1; the consume record below shows it costs 30
        // coins.
        buy(1, 105);

        MyShenbiActivity wallet = openWallet();
        // 100 coins added minus the 30 spent on the chapter gives 70.
        assertEquals("70", text(wallet, R.id.mybalance));
        // Compare rechargeOpensPayWaysAndEndsUnpaid, where a user with balance 0 and no records
        // sees a different label on the same button.
        assertEquals("立即充值", text(wallet, R.id.btn_wallet_charge));

        click(wallet.findViewById(R.id.tv_mingxi));
        BillDetailActivity bills = follow(wallet, BillDetailActivity.class);
        assertEquals("交易明细", text(bills, R.id.tv_title));
        ViewPager pages = bills.findViewById(R.id.viewpager);
        // Page 0 of the pager lists consumption; its first row is the chapter bought above.
        View consume = row(pages.getChildAt(0).findViewById(R.id.recyclercharge_view), 0);
        assertEquals("星海猎人", text(consume, R.id.tv_recharge_way));
        assertEquals("第5话 黑洞边缘", text(consume, R.id.tv_recharge_sectiontitle));
        assertEquals("-30漫币", text(consume, R.id.tv_recharge_get_coin));

        pages.setCurrentItem(1);
        // Idling the main looper lets the pager build page 1 before its child is read.
        shadowOf(Looper.getMainLooper()).idle();
        View recharge = row(pages.getChildAt(1).findViewById(R.id.recyclercharge_view), 0);
        assertEquals("微信支付", text(recharge, R.id.tv_recharge_way));
        // Recharge rows hide the chapter title, which only consumption rows fill.
        assertEquals(View.GONE, recharge.findViewById(R.id.tv_recharge_sectiontitle).getVisibility());
        // The 100 coins from store.addCoins appear here as a WeChat recharge.
        assertEquals("+100漫币", text(recharge, R.id.tv_recharge_get_coin));
    }

    @Test
    public void noRecordsShowTheEmptyView() {
        TestServer.login(RuntimeEnvironment.getApplication(), USER);
        BillDetailActivity bills = Robolectric.buildActivity(BillDetailActivity.class).setup().get();
        View page = ((ViewPager) bills.findViewById(R.id.viewpager)).getChildAt(0);
        final View empty = page.findViewById(R.id.rl_recharge_null_bg);
        // The empty view shows only once the server's empty answer arrives, so this waits instead
        // of asserting at once.
        TestServer.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.rl_recharge_exit_bg).getVisibility());
    }

    // Leaving the records before they arrive closes the screen quietly.
    @Test
    public void leavingTheRecordsBeforeTheyArrive() {
        TestServer.login(RuntimeEnvironment.getApplication(), USER);
        synchronized (store) { // the server answers once the screen is gone
            Robolectric.buildActivity(BillDetailActivity.class).setup().pause().stop().destroy();
        }
        // No assertion follows: the test passes if the answer that arrives after destroy() raises
        // nothing.
        TestServer.settle();
    }

    @Test
    public void purchasedChaptersListAndOpenOne() {
        TestServer.login(RuntimeEnvironment.getApplication(), USER);
        store.addCoins(USER, 100);
        // Comic 2, chapter 204; the intent extras checked below must carry these same two ids.
        buy(2, 204);

        MyShenbiActivity wallet = openWallet();
        click(wallet.findViewById(R.id.tv_yigou));
        MyOrdersActivity orders = follow(wallet, MyOrdersActivity.class);
        View row = row(orders.findViewById(R.id.myorders_recycleview), 0);
        assertEquals("樱花便利店", text(row, R.id.orderscomictitle));
        assertTrue(text(row, R.id.orderstime).startsWith("购买时间:"));
        assertEquals("已购买第4话 樱花季", text(row, R.id.orderscomicsubtitle));

        click(row.findViewById(R.id.card_view_click));
        // next() returns the intent the tap started, so the reader is built from exactly what the
        // orders screen sent.
        Intent read = next(orders, CatoomActivity.class);
        assertEquals(2, read.getIntExtra("comicID", 0));
        assertEquals(204, read.getIntExtra("sectionID", 0));
        CatoomActivity reader = Robolectric.buildActivity(CatoomActivity.class, read).setup().get();
        // its pages arrived; no layout yet, so the next (unbought) chapter is not asked for
        RecyclerView pages = reader.findViewById(R.id.recycle_catoomContent);
        TestServer.await(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() > 0);
        Dialog pay = ShadowDialog.getLatestDialog();
        // The latest dialog can still be buy()'s pay dialog, already closed, so a closed dialog
        // passes as well as none.
        assertTrue("a bought chapter asks for no payment", pay == null || !pay.isShowing());

        // the end of the list asks for page 2, which is empty: the list stays without the empty view
        RecyclerView list = orders.findViewById(R.id.myorders_recycleview);
        // The list is given a layout first; without one, scrolling cannot reach the end that
        // triggers the page-2 request.
        TestServer.layout(list, 10).scrollBy(0, 1000);
        TestServer.await(() -> !((BaseLoadAdapter<?>) list.getAdapter()).isHasMore());
        // One purchase is already shown, so an empty page 2 must not switch on the empty view.
        assertEquals(View.GONE, orders.findViewById(R.id.rl_goumai_null).getVisibility());
    }

    @Test
    public void purchasesNeedLoginAndShowEmptyView() {
        MyOrdersActivity loggedOut = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        click(loggedOut.findViewById(R.id.login_img));
        // Signed out, the screen offers only the login image, and tapping it must start
        // LoginActivity.
        next(loggedOut, LoginActivity.class);

        TestServer.login(RuntimeEnvironment.getApplication(), USER);
        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        final View empty = orders.findViewById(R.id.rl_goumai_null);
        // Signed in with no purchases, the empty view appears after the server answers.
        TestServer.await(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void rechargeOpensPayWaysAndEndsUnpaid() {
        TestServer.login(RuntimeEnvironment.getApplication(), USER);
        MyShenbiActivity wallet = openWallet();
        assertEquals("0", text(wallet, R.id.mybalance));
        // With balance 0 the charge button shows the first-charge label instead of the one seen at
        // balance 70.
        assertEquals("首充特惠", text(wallet, R.id.btn_wallet_charge));

        click(wallet.findViewById(R.id.btn_wallet_charge));
        PayStyleMain pay = follow(wallet, PayStyleMain.class);
        assertEquals("余额：0漫币", text(pay, R.id.tv_pay_balance));
        RecyclerView items = pay.findViewById(R.id.rv_pay_style);
        // Three recharge items are offered; item 0 is 60 coins for 6 yuan.
        assertEquals(3, items.getAdapter().getItemCount());
        View item = row(items, 0);
        assertEquals("60", text(item, R.id.tv_shenbi));
        assertEquals("￥6", text(item, R.id.mon));
        assertEquals("首充多送60漫币", text(item, R.id.tv_intro));

        click(item);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView ways = dialog.findViewById(R.id.rechargepayway);
        View wechat = row(ways, 0);
        assertEquals("微信支付", text(wechat, R.id.recharge_pay_type_name));
        click(wechat);
        // The order is placed asynchronously, so the count is awaited before the second way is
        // tried.
        TestServer.await(() -> store.orders().size() == 1);

        // Clearing toasts makes sure the toast awaited next comes from the second tap.
        ShadowToast.reset();
        // Position 1 in the same dialog's list is the second pay way; the dialog is still open
        // after the WeChat tap.
        click(ways.getLayoutManager().findViewByPosition(1));
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        List<Store.Order> made = store.orders();
        // One order per tap; both must be recharges of item 1, the row tapped above.
        assertEquals(2, made.size());
        for (Store.Order o : made) {
            assertEquals("recharge", o.kind);
            assertEquals(1, o.itemid);
        }
        // Pay way ids follow the row positions: row 0 gives id 1, row 1 gives id 2, in the order
        // tapped.
        assertEquals(1, made.get(0).paywayid);
        assertEquals(2, made.get(1).paywayid);
    }

    @Test
    public void exchangeCodeIsRefused() {
        TestServer.login(RuntimeEnvironment.getApplication(), USER);
        MyShenbiActivity wallet = openWallet();
        click(wallet.findViewById(R.id.tv_duihuanma));
        DuiHuanMaActivity code = follow(wallet, DuiHuanMaActivity.class);
        assertEquals("兑换码界面", text(code, R.id.tv_title));
        ((EditText) code.findViewById(R.id.et_duihuanma)).setText("VIP2024");
        click(code.findViewById(R.id.btn_duihuan));
        // No await: the refusal toast is expected right after the click.
        assertEquals("无效兑换码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vouchersAndReadingTicketsAreEmpty() {
        TestServer.login(RuntimeEnvironment.getApplication(), USER);
        MyShenbiActivity wallet = openWallet();
        click(wallet.findViewById(R.id.tv_daijinquan));
        DaijinQuanActivity vouchers = follow(wallet, DaijinQuanActivity.class);
        assertEquals("代金券", text(vouchers, R.id.tv_title));
        // shownTexts gathers the visible texts under the window, so the empty notice is found
        // without knowing its view id.
        assertTrue(shownTexts(vouchers.getWindow().getDecorView()).contains("暂无代金券"));

        // The wallet is tapped again after the vouchers screen opened; both activities stay usable
        // under Robolectric.
        click(wallet.findViewById(R.id.tv_yueduquan));
        YueDuQuanActivity tickets = follow(wallet, YueDuQuanActivity.class);
        assertEquals("阅读券", text(tickets, R.id.tv_title));
        assertTrue(shownTexts(tickets.getWindow().getDecorView()).contains("暂无阅读券"));
    }

    /**
     * Recharge and VIP paid with WeChat: WeChat hands its answer to WXPayEntryActivity. It never answers here,
     * so the test plays its part: a recharge paid from the reader, then a cancelled VIP payment.
     */
    @Test
    public void weChatPayResultReturnsToTheReaderOrIsCancelled() {
        TestServer.login(RuntimeEnvironment.getApplication(), USER);
        // Chapter 105 of comic 1 is paid and the balance is 0, so the reader's pay dialog offers
        // the first-charge button.
        CatoomActivity reader = ComicJobsTest.openReader(ComicJobsTest.readerIntent(1, 105));
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick(); // 首充特惠
        PayStyleMain recharge = follow(reader, PayStyleMain.class);
        click(row(recharge.findViewById(R.id.rv_pay_style), 0));
        click(row(ShadowDialog.getLatestDialog().findViewById(R.id.rechargepayway), 0)); // 微信支付
        // Order 1 exists before WeChat's answer is played, as it would on a device.
        TestServer.await(() -> store.orders().size() == 1);

        WXPayEntryActivity wechat = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        wechat.onResp(new PayResp()); // errCode 0: paid
        // A paid answer closes the recharge screen opened from the reader.
        assertTrue(recharge.isFinishing());
        Intent back = next(wechat, CatoomActivity.class);
        assertEquals(1, back.getIntExtra("comicID", 0));
        // The reader is reopened on the same chapter, 1/105, that started the recharge.
        assertEquals(105, back.getIntExtra("sectionID", 0));
        assertTrue(wechat.isFinishing());

        VipRechargeActivity vip = Robolectric.buildActivity(VipRechargeActivity.class).setup().get();
        // Selects the first VIP plan row before paying; btn_recharge then uses the first pay way.
        click(row(vip.findViewById(R.id.rv_paytype), 0).findViewById(R.id.rl_item));
        click(vip.findViewById(R.id.btn_recharge)); // 微信支付 is the first way
        // The VIP payment places the second order.
        TestServer.await(() -> store.orders().size() == 2);
        WXPayEntryActivity again = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        again.onResp(cancelled);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        // A cancel starts no activity, unlike the paid answer, which reopened the reader.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(again.isFinishing());
    }

    // ---- shared steps ----

    /** My tab -> tv_coin -> the wallet, as a signed-in user. */
    private MyShenbiActivity openWallet() {
        Activity main = TestServer.openMain().get();
        // rlMine switches to the My tab; idling the looper lets that tab's views settle before
        // tv_coin is tapped.
        click(main.findViewById(R.id.rlMine));
        shadowOf(Looper.getMainLooper()).idle();
        click(main.findViewById(R.id.tv_coin));
        MyShenbiActivity wallet = follow(main, MyShenbiActivity.class);
        // The balance text fills in only when the server answers, so callers can compare it
        // exactly afterwards.
        TestServer.await(() -> ((TextView) wallet.findViewById(R.id.mybalance)).getText().length() > 0);
        return wallet;
    }

    /** Buys a chapter as ComicJobsTest.buyingAPaidChapterWithCoinsUnlocksIt does: the reader opens on it and the pay dialog's confirm is tapped. */
    private static void buy(int comicId, int sectionId) {
        // Opening the reader on a chapter that is not yet bought brings up the pay dialog used
        // next.
        ComicJobsTest.openReader(ComicJobsTest.readerIntent(comicId, sectionId));
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.button).performClick();
        // The dialog closing is taken as the purchase being done, so callers see the spent coins
        // and the new record.
        TestServer.await(() -> !pay.isShowing());
    }
}
