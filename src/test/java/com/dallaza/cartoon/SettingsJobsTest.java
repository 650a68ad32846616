/*
 * Covers the My tab and the screens it leads to: log out, the name, coin and VIP summary, profile
 * editing, the setting switches, cache clearing, feedback, about, rating and sharing. Each test
 * starts from TestServer.reset, whose Store is kept to seed coins and VIP days and to read back
 * saved profiles and feedback. The tests check both the screens and the stored preferences. A
 * screen is reached by clicking in the current one, reading the started intent with next and
 * building that activity. MainActivity is paused and stopped before settings or profile editing
 * goes up, and restarted when a test returns to it. Drawables are compared by the resource they
 * were created from.
 */
package com.dallaza.cartoon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.dallaza.cartoon.activity.AboutActivity;
import com.dallaza.cartoon.activity.CatoomActivity;
import com.dallaza.cartoon.activity.EditProfileActivity;
import com.dallaza.cartoon.activity.FeedbackActivity;
import com.dallaza.cartoon.activity.MainActivity;
import com.dallaza.cartoon.activity.MySettingsActivity;
import com.dallaza.cartoon.activity.TestDetailsActivity;
import com.dallaza.cartoon.glide.config.GlideCatchConfig;
import com.dallaza.cartoon.server.Store;
import com.dallaza.cartoon.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;

import static com.dallaza.cartoon.TestServer.click;
import static com.dallaza.cartoon.TestServer.idle;
import static com.dallaza.cartoon.TestServer.next;
import static com.dallaza.cartoon.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log out, My tab summary, edit profile; settings, cache, feedback, about, rating; sharing. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * This is the store behind TestServer for this test, used to seed users and read back what the
     * app sent.
     */
    private Store store;
    /**
     * The application is used for preferences, for reading the sign-in state and for rebuilding
     * Glide.
     */
    private Context app;

    @Before
    public void setUp() {
        store = TestServer.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TestServer.settle();
    }

    /** My → 设置 → 退出登录: the token, name and QQ sign-in are gone and My shows 登录 again. */
    @Test
    public void logOut() {
        TestServer.login(app, "漫画迷小王");
        // These set up a QQ sign-in and the stored "plat" value, so the logout has both to clear.
        ShareSDK.getPlatform("QQ").showUser(null);
        PreferenceUtils.setString(app, "plat", "QQ");
        store.addCoins("漫画迷小王", 30);
        ActivityController<MainActivity> main = openMyTab();
        assertEquals("漫画迷小王", text(main.get(), R.id.profile_login_name));
        final TextView coins = main.get().findViewById(R.id.tv_coin);
        // The coin count arrives from the server after the tab opens, so it is awaited.
        TestServer.await(() -> "30".equals(coins.getText().toString()));
        TestServer.settle(); // My asks twice (view and resume): both answers first

        MySettingsActivity settings = openSettings(main);
        View logout = settings.findViewById(R.id.more_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        click(logout);

        // Logging out sends the user back to Home, carrying index 2, which the restarted
        // MainActivity receives below.
        Intent back = next(settings, MainActivity.class);
        assertEquals(2, back.getIntExtra("index", -1));
        assertEquals("", PreferenceUtils.getToken(app));
        assertEquals("", PreferenceUtils.getUsername(app));
        assertFalse(ShareSDK.getPlatform("QQ").isAuthValid());
        // newIntent hands the logout intent to the same Home activity, which then restarts and
        // resumes as it would on return.
        main.newIntent(back).restart().resume();
        // idle lets the resumed tab update before the checks.
        idle();
        assertEquals("登录", text(main.get(), R.id.profile_login_name));
        assertEquals("0", text(main.get(), R.id.tv_coin));
        // Once logged out, the coin count reads 0 and is hidden, and so is the VIP badge.
        assertEquals(View.GONE, main.get().findViewById(R.id.tv_coin).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.iv_vip).getVisibility());

        // A settings screen opened with no login hides the logout row.
        MySettingsActivity loggedOut = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        assertEquals(View.GONE, loggedOut.findViewById(R.id.more_logout).getVisibility());
    }

    /** The My tab shows name, 漫币 balance and the VIP badge (no; yes on the next start once VIP days are bought). */
    @Test
    public void myTabSummary() {
        TestServer.login(app, "阿紫");
        store.addCoins("阿紫", 150);
        ActivityController<MainActivity> main = openMyTab();
        final TextView coins = main.get().findViewById(R.id.tv_coin);
        TestServer.await(() -> "150".equals(coins.getText().toString()));
        assertEquals("阿紫", text(main.get(), R.id.profile_login_name));
        assertEquals(View.VISIBLE, coins.getVisibility());
        ImageView vip = main.get().findViewById(R.id.iv_vip);
        assertEquals(View.VISIBLE, vip.getVisibility());
        // A logged-in user without VIP still sees the badge, drawn from vip_no.
        assertEquals(R.mipmap.vip_no, resId(vip.getDrawable()));

        // The VIP days change only what a newly opened My tab loads; the tab already open is not
        // checked again.
        store.setVip("阿紫", 30);
        final ImageView vipNow = openMyTab().get().findViewById(R.id.iv_vip);
        // The badge changes only after the answer arrives, hence the wait.
        TestServer.await(() -> resId(vipNow.getDrawable()) == R.mipmap.vip_yes);
    }

    /** My → avatar → 编辑资料: new nickname, gender 女, birthday 2001-3-5 → 保存; the server and My tab show them. */
    @Test
    public void editProfile() {
        String token = TestServer.login(app, "漫画迷小王");
        ActivityController<MainActivity> main = openMyTab();
        // The birthday appears in preferences once the profile answer is in, so waiting on it
        // makes sure the data is there before editing.
        TestServer.await(() -> "1995-05-01".equals(PreferenceUtils.getString(app, "birthday")));
        click(main.get().findViewById(R.id.profile_login_avatar));
        Intent toEdit = next(main.get(), EditProfileActivity.class);
        // Home is moved to the back, as it is when the edit screen is launched.
        main.pause().stop();

        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, toEdit).setup().get();
        assertEquals("编辑资料", text(edit, R.id.tv_title));
        EditText name = edit.findViewById(R.id.edit_profile_name);
        assertEquals("漫画迷小王", name.getText().toString());
        assertEquals("男", text(edit, R.id.edit_profile_gender));
        assertEquals("1995-05-01", text(edit, R.id.edit_profile_birthday));

        name.setText("王小二");
        click(edit.findViewById(R.id.edit_profile_gender));
        // Item 0 of the gender dialog is 女.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("女", text(edit, R.id.edit_profile_gender));
        click(edit.findViewById(R.id.edit_profile_birthday));
        AlertDialog date = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) date.findViewById(R.id.datepicker1)).updateDate(2001, 2, 5);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2001-3-5", text(edit, R.id.edit_profile_birthday));
        // tv_right is the save action on this screen.
        click(edit.findViewById(R.id.tv_right));

        // The screen closes only after a successful save.
        TestServer.await(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        @SuppressWarnings("unchecked")
        Map<String, Object> info = (Map<String, Object>) store.userInfo(token).get("userinfo");
        assertEquals("王小二", info.get("nick_name"));
        // The server stores 女 as gender 2.
        assertEquals(2, ((Number) info.get("gender")).intValue());
        assertEquals("2001-3-5", info.get("birthday"));
        // Restarting Home reloads the profile, which shows the new name.
        main.restart().resume();
        idle();
        assertEquals("王小二", text(main.get(), R.id.profile_login_name));

        // another user's nickname: the server refuses it, nothing is kept and the screen stays
        EditProfileActivity taken = Robolectric.buildActivity(EditProfileActivity.class, toEdit).setup().get();
        ((EditText) taken.findViewById(R.id.edit_profile_name)).setText("阿紫");
        // 阿紫 is already another user's name, so the save is refused.
        click(taken.findViewById(R.id.tv_right));
        TestServer.await(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(taken.isFinishing());
        // The stored username keeps the name saved earlier.
        assertEquals("王小二", PreferenceUtils.getUsername(app));
    }

    /** The 省流量 / 回复提醒 / 推送 switches flip their icon and setting, and settings reopen as left. */
    @Test
    public void switches() {
        ActivityController<MainActivity> main = openMyTab();
        MySettingsActivity settings = openSettings(main);
        // Each pair holds the row to tap and the icon that shows its state.
        int[][] switches = {
                {R.id.setting_low, R.id.low_traffic_switch},
                {R.id.setting_reply, R.id.reply_msg_push_switch},
                {R.id.push_layout, R.id.push_switch}};
        for (int[] s : switches) {
            // Each switch starts drawn from dakai and changes to guanbia after one tap.
            assertEquals(R.mipmap.dakai, resId(settings.findViewById(s[1]).getBackground()));
            click(settings.findViewById(s[0]));
            assertEquals(R.mipmap.guanbia, resId(settings.findViewById(s[1]).getBackground()));
        }
        // After one tap each key holds 1; the default of 0 makes a key that was never written
        // fail.
        assertEquals(1, PreferenceUtils.getInt(app, "SETTINGLOW", 0));
        assertEquals(1, PreferenceUtils.getInt(app, "SETTINGREPLY", 0));
        assertEquals(1, PreferenceUtils.getInt(app, "SETTINGPUSH", 0));

        // A new settings screen reads the stored values, so all three show guanbia.
        MySettingsActivity again = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        for (int[] s : switches) {
            assertEquals(R.mipmap.guanbia, resId(again.findViewById(s[1]).getBackground()));
        }
        click(again.findViewById(R.id.push_layout));
        assertEquals(R.mipmap.dakai, resId(again.findViewById(R.id.push_switch).getBackground()));
        // A second tap stores 0; the default here is 1 so that a missing key fails.
        assertEquals(0, PreferenceUtils.getInt(app, "SETTINGPUSH", 1));
    }

    /** 清除缓存 shows the size of the image cache, then empties it: "0.0Byte" and 清理成功!. */
    @Test
    public void clearImageCache() throws Exception {
        // Glide must use this test's cache dir for the size below to include the written file.
        freshGlide();
        final File dir = new File(app.getCacheDir(), GlideCatchConfig.GLIDE_CARCH_DIR);
        // Creating the dir when it is missing lets the file be written before Glide has used the
        // dir.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(dir, "cached-picture"))) {
            // The 2048 zero bytes make 2 KB on their own.
            out.write(new byte[2048]);
        }
        MySettingsActivity settings = openSettings(openMyTab());
        String size = text(settings, R.id.image_cache_size);
        assertTrue(size, size.endsWith("KB") && !size.startsWith("0.")); // the file and the pictures Home loaded

        click(settings.findViewById(R.id.more_clear));
        // After clearing, the size reads 0.0Byte at once.
        assertEquals("0.0Byte", text(settings, R.id.image_cache_size));
        assertEquals("清理成功!", ShadowToast.getTextOfLatestToast());
        // The file's removal is awaited, so it may finish after the toast.
        TestServer.await(() -> !new File(dir, "cached-picture").exists());
    }

    /** 设置 → 意见反馈: text and contact → the server keeps them, 提交反馈成功! and the screen closes. */
    @Test
    public void sendFeedback() {
        MySettingsActivity settings = openSettings(openMyTab());
        click(settings.findViewById(R.id.more_feedback));
        // The feedback screen is built from the intent that settings started.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                next(settings, FeedbackActivity.class)).setup().get();
        ((EditText) feedback.findViewById(R.id.suggestion_content_edittext)).setText("希望多更新");
        ((EditText) feedback.findViewById(R.id.suggestion_contact_edittext)).setText("qq 12345");
        click(feedback.findViewById(R.id.btn_submit));

        TestServer.await(feedback::isFinishing);
        assertEquals("提交反馈成功!", ShadowToast.getTextOfLatestToast());
        // The server holds exactly one entry, with the text and contact under the keys feedback
        // and contact.
        assertEquals(1, store.feedbacks().size());
        Map<String, Object> sent = store.feedbacks().get(0);
        assertEquals("希望多更新", sent.get("feedback"));
        assertEquals("qq 12345", sent.get("contact"));
    }

    /** Feedback checks: empty text, then empty contact: a hint each, nothing sent; a refused one: 提交反馈失败!; the screen stays. */
    @Test
    public void feedbackNeedsTextAndContact() {
        // This screen is built directly, without going through settings.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        click(feedback.findViewById(R.id.btn_submit));
        // The checks run in order, text first and then contact, and each shows its hint and stops
        // the send.
        assertEquals("写点建议吧", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.suggestion_content_edittext)).setText("希望多更新");
        click(feedback.findViewById(R.id.btn_submit));
        assertEquals("留个联系方式吧", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertTrue(store.feedbacks().isEmpty());
        // a blank contact passes the screen's check, but the server refuses it
        ((EditText) feedback.findViewById(R.id.suggestion_contact_edittext)).setText("   ");
        click(feedback.findViewById(R.id.btn_submit));
        // The refusal comes from the server, so its toast is awaited.
        TestServer.await(() -> "提交反馈失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        assertTrue(store.feedbacks().isEmpty());
    }

    /** 设置 → 关于我们 shows the app name and its version. */
    @Test
    public void about() {
        MySettingsActivity settings = openSettings(openMyTab());
        click(settings.findViewById(R.id.more_about));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next(settings, AboutActivity.class)).setup().get();
        assertEquals("关于我们", text(about, R.id.tv_title));
        assertEquals("神漫堂", text(about, R.id.tv_about_name));
        assertEquals("版本 1.0", text(about, R.id.tv_about_version));
    }

    /** 设置 → 给我们评分 offers the markets for this app's page. */
    @Test
    public void rateApp() {
        MySettingsActivity settings = openSettings(openMyTab());
        click(settings.findViewById(R.id.more_appraise));
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        // The rating tap starts a chooser rather than a market directly.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("请选择安卓市场", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent market = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market page is addressed by the app's package name.
        assertEquals("market://details?id=com.dallaza.cartoon", market.getDataString());
    }

    /** Share a comic from its detail page and a chapter from the reader: the share sheet, a platform, closed. */
    @Test
    public void shareComicAndChapter() {
        Intent i = new Intent(app, TestDetailsActivity.class).putExtra("comicID", 1);
        final Activity detail = Robolectric.buildActivity(TestDetailsActivity.class, i).setup().get();
        // The detail page's title fills once the comic's data arrives, and sharing waits for it.
        TestServer.await(() -> text(detail, R.id.tv_title).length() > 0);
        click(detail.findViewById(R.id.iv_share_details));
        shareThrough(detail, R.id.share_wechat);

        Intent r = new Intent(app, CatoomActivity.class).putExtra("comicID", 1).putExtra("sectionID", 101);
        final CatoomActivity reader = Robolectric.buildActivity(CatoomActivity.class, r).setup().get();
        TestServer.await(() -> text(reader, R.id.tv_sectionname).length() > 0);
        // In the reader, iv_follow opens the share sheet.
        click(reader.findViewById(R.id.iv_follow));
        shareThrough(reader, R.id.share_qq);
    }

    /** Recommend the app from My (推荐给好友) and from settings (分享给好友). */
    @Test
    public void recommendApp() {
        ActivityController<MainActivity> main = openMyTab();
        click(main.get().findViewById(R.id.tv_recommend));
        shareThrough(main.get(), R.id.share_moments);

        MySettingsActivity settings = openSettings(main);
        click(settings.findViewById(R.id.share_app));
        // This sheet is checked without the dimming check that shareThrough makes.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        sheet.getContentView().findViewById(R.id.share_weibo).performClick();
        idle();
        assertFalse(sheet.isShowing());
    }

    // ---- shared steps ----

    /**
     * Glide and its disk cache are set up once per JVM, with the first test's application and cache dir: drop both
     * and let this test's application set them up, as an app start does.
     */
    private void freshGlide() throws ReflectiveOperationException {
        // Both are cleared before onCreate runs, so the application's setup builds them again with
        // this test's cache dir.
        java.lang.reflect.Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        java.lang.reflect.Field wrapper = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
        wrapper.setAccessible(true);
        // The first argument is null because the field is static.
        wrapper.set(null, null);
        ((KevinApplication) app).onCreate();
    }

    private static ActivityController<MainActivity> openMyTab() {
        // Home opens from the reset server, and rlMine then switches it to the My tab.
        ActivityController<MainActivity> main = TestServer.openMain();
        click(main.get().findViewById(R.id.rlMine));
        return main;
    }

    /** My → 设置 (MainActivity goes to the back). */
    private static MySettingsActivity openSettings(ActivityController<MainActivity> main) {
        click(main.get().findViewById(R.id.tv_setting));
        Intent toSettings = next(main.get(), MySettingsActivity.class);
        main.pause().stop();
        return Robolectric.buildActivity(MySettingsActivity.class, toSettings).setup().get();
    }

    /** The share sheet is up over a dimmed screen; choosing a platform shares and closes it. */
    private static void shareThrough(Activity activity, int platformButton) {
        // The sheet is a PopupWindow, found as the application's latest one.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(sheet);
        assertTrue(sheet.isShowing());
        // While the sheet is up, the screen is dimmed to half alpha; after sharing it returns to
        // 1.
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0.001f);
        sheet.getContentView().findViewById(platformButton).performClick();
        // idle lets the share finish and the sheet close before the checks.
        idle();
        assertFalse(sheet.isShowing());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0.001f);
    }

    private static int resId(Drawable d) {
        // The shadow records which resource the drawable came from, so icons are compared by
        // resource id.
        return shadowOf(d).getCreatedFromResId();
    }
}
