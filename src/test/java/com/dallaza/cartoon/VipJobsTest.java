/*
 * Tests the VIP jobs for a seed user who is signed in before each test through tokens in the
 * preferences. Each test reaches the VIP center the way a user would, through Home's My tab and
 * the VIP icon. Tests change membership on the shared Store and then check the center's texts, the
 * gift claims, the free and discount lists, the recharge page and the privilege pages. They also
 * check what reached the server: the coin balance and the recorded orders. openVipCenter and claim
 * are the steps the tests share.
 */
package com.dallaza.cartoon;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallaza.cartoon.activity.TestDetailsActivity;
import com.dallaza.cartoon.activity.VipCenterActivity;
import com.dallaza.cartoon.activity.VipDiscountActivity;
import com.dallaza.cartoon.activity.VipFreeActivity;
import com.dallaza.cartoon.activity.VipPrivilegeIntroduceActivity;
import com.dallaza.cartoon.activity.VipRechargeActivity;
import com.dallaza.cartoon.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.dallaza.cartoon.TestServer.click;
import static com.dallaza.cartoon.TestServer.follow;
import static com.dallaza.cartoon.TestServer.next;
import static com.dallaza.cartoon.TestServer.row;
import static com.dallaza.cartoon.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** VIP center, VIP coin gifts, VIP free / discount comics, buying VIP (unpaid), privilege pages. */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest {

    /**
     * The seed user's nick. The store issues its token for this name, and the center shows it as
     * the name.
     */
    private static final String USER = "漫画迷小王";

    /**
     * The same Store the server answers from, so changes made here show up in the app's next
     * requests.
     */
    private Store store;

    @Before
    public void setUp() {
        store = TestServer.reset();
        // Writes the token and name before any screen opens, so every screen asks for data as this
        // user.
        TestServer.login(RuntimeEnvironment.getApplication(), USER);
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    @Test
    public void vipCenterShowsMemberStateGiftsAndComics() {
        // Makes the user a member before the center loads, so it shows the renew label and an
        // expiry date.
        store.setVip(USER, 30);
        VipCenterActivity center = openVipCenter();
        assertEquals(USER, text(center, R.id.tv_vipname));
        assertEquals("续费会员", text(center, R.id.btn_vipxufei));
        // The expiry date has the form yyyy-mm-dd followed by the expiry suffix, and its value
        // depends on today's date.
        assertTrue(text(center, R.id.tv_viptime).matches("\\d{4}-\\d{2}-\\d{2}到期"));

        View gift = row(center.findViewById(R.id.rv_vip_libao), 0);
        assertEquals("100漫币", text(gift, R.id.tv_vip_code));
        assertEquals("立即领取", text(gift, R.id.btn_receive));
        assertEquals("樱花便利店", text(row(center.findViewById(R.id.rv_vip_free), 0), R.id.tv_comic_title));
        RecyclerView discount = center.findViewById(R.id.rv_vip_discount);
        // Waiting for the row is needed because the discount list loads by a request of its own;
        // only then is its item count meaningful.
        View firstDiscount = row(discount, 0); // its own answer
        assertEquals(2, discount.getAdapter().getItemCount());
        assertEquals("会员8折", text(firstDiscount, R.id.tv_vip_discount_tag));
    }

    @Test
    public void nonMemberIsAskedToJoin() {
        VipCenterActivity center = openVipCenter();
        assertEquals("成为会员", text(center, R.id.btn_vipxufei));
        assertEquals("开通会员享受尊贵特权", text(center, R.id.tv_viptime));
        // Row 1 is the daily gift, which for a non-member offers to join instead of claiming.
        View gift = row(center.findViewById(R.id.rv_vip_libao), 1);
        assertEquals("每日领5漫币", text(gift, R.id.tv_vip_introduce));
        assertEquals("开通领取", text(gift, R.id.btn_receive));
        click(gift.findViewById(R.id.btn_receive));
        // For a non-member, tapping claim leads to the recharge screen.
        next(center, VipRechargeActivity.class);
    }

    @Test
    public void memberClaimsCoinGifts() {
        store.setVip(USER, 30);
        VipCenterActivity center = openVipCenter();
        RecyclerView gifts = center.findViewById(R.id.rv_vip_libao);
        // Claims the gifts in order, each of which ends with its own label: claimed, claimed
        // today, claimed this month.
        claim(gifts, 0, "已领取");
        claim(gifts, 1, "今日已领");
        claim(gifts, 2, "当月已领");
        // The balance is read from the store, which proves that each claim reached the server and
        // not just the label.
        assertEquals(155, store.coins(USER));

        VipCenterActivity again = openVipCenter();
        // A freshly opened center still shows the daily gift as taken, because the state is kept
        // on the server.
        assertEquals("今日已领", text(row(again.findViewById(R.id.rv_vip_libao), 1), R.id.btn_receive));
    }

    @Test
    public void giftClaimRefusals() {
        store.setVip(USER, 30);
        VipCenterActivity center = openVipCenter();
        RecyclerView gifts = center.findViewById(R.id.rv_vip_libao);
        // the daily gift taken meanwhile on another screen
        claim(openVipCenter().findViewById(R.id.rv_vip_libao), 1, "今日已领");
        ShadowToast.reset();
        // Tapping the stale row must produce the server's refusal toast.
        click(row(gifts, 1).findViewById(R.id.btn_receive));
        TestServer.await(() -> "已领取".equals(ShadowToast.getTextOfLatestToast()));
        // membership ended while the page was open
        store.setVip(USER, 0);
        ShadowToast.reset();
        click(row(gifts, 0).findViewById(R.id.btn_receive));
        TestServer.await(() -> "领取失败，非会员".equals(ShadowToast.getTextOfLatestToast()));
        // A refused claim leaves the label unchanged.
        assertEquals("立即领取", text(row(gifts, 0), R.id.btn_receive));
    }

    @Test
    public void vipFreeAndDiscountComics() {
        VipCenterActivity center = openVipCenter();
        click(center.findViewById(R.id.tv_vip_free_enter));
        VipFreeActivity free = follow(center, VipFreeActivity.class);
        assertEquals("会员专区", text(free, R.id.tv_title));
        View comic = row(free.findViewById(R.id.rv_vip_free), 0);
        // The free list holds exactly one comic in the seed.
        assertEquals(1, ((RecyclerView) free.findViewById(R.id.rv_vip_free)).getAdapter().getItemCount());
        assertEquals("樱花便利店", text(comic, R.id.tv_comic_title));
        click(comic.findViewById(R.id.rl_vip_free));
        // The tapped comic's id reaches the details screen in the comicID extra.
        assertEquals(2, next(free, TestDetailsActivity.class).getIntExtra("comicID", 0));

        // The center is still the activity that starts the next screen, even though the free
        // screen was built in between.
        click(center.findViewById(R.id.tv_vip_discount_enter));
        VipDiscountActivity discount = follow(center, VipDiscountActivity.class);
        RecyclerView list = discount.findViewById(R.id.rv_vip_discount);
        View first = row(list, 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("星海猎人", text(first, R.id.tv_comic_title));
        assertEquals("会员5折", text(row(list, 1), R.id.tv_vip_discount_tag));
        click(first.findViewById(R.id.rl_vip_discount));
        assertEquals(1, next(discount, TestDetailsActivity.class).getIntExtra("comicID", 0));
    }

    @Test
    public void buyVipEndsUnpaid() {
        VipCenterActivity center = openVipCenter();
        click(center.findViewById(R.id.btn_vipxufei));
        VipRechargeActivity pay = follow(center, VipRechargeActivity.class);
        assertEquals("开通会员享受尊贵特权", text(pay, R.id.tv_viptime));
        RecyclerView plans = pay.findViewById(R.id.rv_paytype);
        View month = row(plans, 0);
        // Three plans are offered. Row 0 is waited for first, so the count is read after the plans
        // have loaded.
        assertEquals(3, plans.getAdapter().getItemCount());
        assertEquals("包月会员", text(month, R.id.tv_viptype_title));
        assertEquals("原价：20/月", text(month, R.id.tv_viptype_price));
        // The button shows 40 before a plan is picked, and picking the month plan below changes it
        // to 15.
        assertEquals("立即支付40元", text(pay, R.id.btn_recharge));

        click(month.findViewById(R.id.rl_item));
        assertEquals("立即支付15元", text(pay, R.id.btn_recharge));
        RecyclerView ways = pay.findViewById(R.id.rv_payway);
        assertEquals("微信支付", text(row(ways, 0), R.id.recharge_pay_type_name));
        click(pay.findViewById(R.id.btn_recharge));
        // The first payment way creates an order on the server; the test waits until the store has
        // recorded it.
        TestServer.await(() -> store.orders().size() == 1);

        click(row(ways, 1).findViewById(R.id.recharge_pay_type_layout));
        ShadowToast.reset();
        // With the second way selected, the order is made but payment fails, and the screen stays
        // open.
        click(pay.findViewById(R.id.btn_recharge));
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        List<Store.Order> made = store.orders();
        // Both attempts are recorded as orders in tap order. Each is a VIP order for item 11 and
        // carries the way that was picked, 1 and then 2.
        assertEquals(2, made.size());
        for (Store.Order o : made) {
            assertEquals("vip", o.kind);
            assertEquals(11, o.itemid);
        }
        assertEquals(1, made.get(0).paywayid);
        assertEquals(2, made.get(1).paywayid);
    }

    @Test
    public void privilegePages() {
        VipCenterActivity center = openVipCenter();
        click(center.findViewById(R.id.rl_vip_read));
        Intent readIntent = next(center, VipPrivilegeIntroduceActivity.class);
        // The extra picks which privilege page is shown, here the free-reading one.
        assertEquals(1, readIntent.getIntExtra("fragment_tag", 0));
        // Built from the intent so that the page reads the tag and shows the matching content.
        Activity read = Robolectric.buildActivity(VipPrivilegeIntroduceActivity.class, readIntent).setup().get();
        assertEquals("免费阅读", text(read, R.id.tv_title));
        assertEquals("立即开通", text(read, R.id.btn_open_or_renew));
        assertEquals("龙骨少年", text(row(read.findViewById(R.id.rv_read_free), 0), R.id.tv_comic_title)); // board 0's next pick
        click(read.findViewById(R.id.btn_open_or_renew));
        next(read, VipRechargeActivity.class);

        // Once the user is a member, a freshly opened center leads to a page whose button offers
        // renewal instead of joining.
        store.setVip(USER, 30);
        VipCenterActivity member = openVipCenter();
        click(member.findViewById(R.id.rl_vip_buy));
        Activity buy = follow(member, VipPrivilegeIntroduceActivity.class);
        assertEquals("折扣购买", text(buy, R.id.tv_title));
        assertEquals("续费神漫堂会员", text(buy, R.id.btn_open_or_renew));
        assertEquals("星海猎人", text(row(buy.findViewById(R.id.rv_discount_buy), 0), R.id.tv_comic_title));
    }

    // ---- shared steps ----

    /** My tab -> iv_vip (once the wallet answer came) -> the VIP center. */
    private VipCenterActivity openVipCenter() {
        // openMain returns only after the boards have arrived, so the tabs are ready to be tapped.
        Activity main = TestServer.openMain().get();
        click(main.findViewById(R.id.rlMine));
        final View vip = main.findViewById(R.id.iv_vip);
        // before the wallet answer is in, a tap only says "未获取到主人您的信息哦~"; the user taps again
        TestServer.await(() -> {
            // Taps again on each poll, since an early tap only shows a message. click also lets
            // the looper run 50 ms, which ButterKnife needs before it accepts the next tap.
            click(vip);
            // Only peeks at the started activity, so that follow can still consume and check it.
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        VipCenterActivity center = follow(main, VipCenterActivity.class);
        // Waits for the gift list's first row, so every caller starts with the center loaded.
        row(center.findViewById(R.id.rv_vip_libao), 0);
        return center;
    }

    private void claim(RecyclerView gifts, int position, String after) {
        // Clears the previous toast, so an earlier success toast cannot satisfy the wait below.
        ShadowToast.reset();
        click(row(gifts, position).findViewById(R.id.btn_receive));
        TestServer.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // Re-reads the row after the claim, because the list may have bound a new view for it.
        assertEquals(after, text(row(gifts, position), R.id.btn_receive));
    }
}
