/*
 * Drives the sign-in, registration and password-reset screens through Robolectric. The Store
 * returned by TestServer.reset() holds the data; tests read SMS codes from it and log in against
 * it directly to check results. Each test builds activities one at a time, using the intent a
 * screen started (taken with next or awaitNext) to launch the next screen, so the chain follows
 * the app's own navigation. Shared helpers fill forms, drag the slide captcha to its marker and
 * bring the one MainActivity controller back with a new intent. Results that show up only after
 * background work are waited for with TestServer.await.
 */
package com.dallaza.cartoon;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.dallaza.cartoon.activity.AccountLoginActivity;
import com.dallaza.cartoon.activity.LoginActivity;
import com.dallaza.cartoon.activity.MainActivity;
import com.dallaza.cartoon.activity.MobileRegActivity;
import com.dallaza.cartoon.activity.MobileRegSuccessActivity;
import com.dallaza.cartoon.activity.MobileRegVerifyActivity;
import com.dallaza.cartoon.activity.Pass1Activity;
import com.dallaza.cartoon.activity.Pass2Activity;
import com.dallaza.cartoon.activity.RegisterAccountActivity;
import com.dallaza.cartoon.server.Store;
import com.dallaza.cartoon.util.MD5Util;
import com.dallaza.cartoon.utils.PreferenceUtils;
import com.luozm.captcha.Captcha;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.dallaza.cartoon.TestServer.click;
import static com.dallaza.cartoon.TestServer.idle;
import static com.dallaza.cartoon.TestServer.next;
import static com.dallaza.cartoon.TestServer.awaitNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in (third party, account), registering (account, phone) and resetting a password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The Store for the current test, replaced in setUp, so reads of verify codes and direct login
     * checks see what this test's screens did.
     */
    private Store store;

    @Before
    public void setUp() {
        store = TestServer.reset();
    }

    @After
    public void tearDown() {
        // Counterpart of the reset in setUp, run after every test whether it passed or failed.
        TestServer.settle();
    }

    /** My tab (logged out) → 登录 → QQ; the app registers the QQ user with the server and returns to My. */
    @Test
    public void qqLoginFromMyTab() {
        ActivityController<MainActivity> main = TestServer.openMain();
        // Switches to the My tab so its header shows the login label.
        click(main.get().findViewById(R.id.rlMine));
        // Lets the tab switch run before the header text is read.
        idle();
        TextView name = main.get().findViewById(R.id.profile_login_name);
        assertEquals("登录", name.getText().toString());
        click(name);
        // Sends the main screen to the background, as the app does when login opens on top, so it
        // can later be brought back with backTo.
        main.pause().stop();

        // The login screen is launched with the exact intent MainActivity started, so any extras
        // it carries reach the activity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(main.get(), LoginActivity.class)).setup().get();
        ((CheckBox) login.findViewById(R.id.agreep)).setChecked(true);
        // The agreement box is ticked first, so the QQ tap is not stopped by the agreement check.
        click(login.findViewById(R.id.qqlogin));

        // Blocks until the login screen starts MainActivity; the returned intent is reused to
        // resume the existing controller.
        Intent back = awaitNext(login, MainActivity.class);
        // Index 2 is the My tab the flow is expected to land on.
        assertEquals(2, back.getIntExtra("index", -1));
        assertTrue(login.isFinishing());
        final String nick = PreferenceUtils.getUsername(login);
        // The nickname is generated rather than typed, so only its prefix is fixed; it is also
        // used as the assertion message.
        assertTrue(nick, nick.startsWith("QQ用户"));
        assertEquals("QQ", PreferenceUtils.getString(login, "plat"));
        // The token saved locally must resolve on the store to the same nickname, which shows the
        // QQ user was registered there.
        Map<String, Object> info = userInfo(PreferenceUtils.getToken(login));
        assertEquals(nick, info.get("nick_name"));

        // The old MainActivity must now show the new nickname instead of the login label.
        backTo(main, back);
        TextView shown = main.get().findViewById(R.id.profile_login_name);
        assertEquals(nick, shown.getText().toString());
    }

    /** Third-party sign-in checks: the agreement box, and WeChat must be installed. */
    @Test
    public void loginNeedsAgreementAndWeChat() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With the agreement box still unticked the Weibo button is refused before anything else
        // is checked.
        click(login.findViewById(R.id.wblogin));
        assertEquals("请先阅读并同意用户协议和隐私政策！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.agreep)).setChecked(true);
        // With the box ticked the WeChat path gets as far as the install check, and the test
        // expects WeChat to be absent.
        click(login.findViewById(R.id.wxlogin));
        assertEquals("请先安装微信！", ShadowToast.getTextOfLatestToast());
        idle();
        // Neither refusal may open a screen or store a token.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", PreferenceUtils.getToken(login));
    }

    /**
     * My tab → 登录 → 账号登录; account, password, the slide captcha and the agreement box → My tab,
     * which shows the user's own info, not what a user who logged out earlier left behind.
     */
    @Test
    public void accountLogin() {
        ActivityController<MainActivity> main = TestServer.openMain();
        // Seeds gender and birthday as if left by a user who logged out earlier; the test later
        // checks they are replaced by this account's values.
        PreferenceUtils.setInt(main.get(), "sex", 2);
        PreferenceUtils.setString(main.get(), "birthday", "2003-8-15");
        click(main.get().findViewById(R.id.rlMine));
        idle();
        click(main.get().findViewById(R.id.profile_login_name));
        main.pause().stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(main.get(), LoginActivity.class)).setup().get();
        // The "other login" link leads to the account-and-password screen.
        click(login.findViewById(R.id.tv_login_others));
        AccountLoginActivity acc = Robolectric.buildActivity(AccountLoginActivity.class,
                next(login, AccountLoginActivity.class)).setup().get();
        assertEquals("登录", ((TextView) acc.findViewById(R.id.tv_title)).getText().toString());

        fillLogin(acc, "13800000001", "12345678");
        View button = acc.findViewById(R.id.bt_login);
        // fillLogin met every rule the button waits for, so it must already be enabled before the
        // click.
        assertTrue(button.isEnabled());
        click(button);

        Intent back = awaitNext(acc, MainActivity.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, back.getIntExtra("index", -1));
        assertEquals("漫画迷小王", PreferenceUtils.getUsername(acc));
        assertEquals("漫画迷小王", userInfo(PreferenceUtils.getToken(acc)).get("nick_name"));

        backTo(main, back);
        // The profile fields load after returning to My, so the test waits for gender to become
        // the account's value (1) rather than the seeded 2.
        TestServer.await(() -> PreferenceUtils.getInt(acc, "sex", 0) == 1);
        assertEquals("1995-05-01", PreferenceUtils.getString(acc, "birthday"));
        ImageView avatar = main.get().findViewById(R.id.profile_login_avatar);
        // Passes once the avatar is either cleared or no longer the default mipmap, meaning the
        // account's own picture replaced it.
        TestServer.await(() -> avatar.getDrawable() == null || shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.touxiang);
        assertEquals("漫画迷小王", ((TextView) main.get().findViewById(R.id.profile_login_name)).getText().toString());
    }

    /** Account login checks: the button waits for account, 8-16 char password and a passed captcha; the box; a wrong password. */
    @Test
    public void accountLoginChecks() {
        AccountLoginActivity acc = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        View button = acc.findViewById(R.id.bt_login);
        ((EditText) acc.findViewById(R.id.et_account)).setText("阿紫");
        ((EditText) acc.findViewById(R.id.et_password)).setText("abcdefgh");
        // Account and an 8-character password are filled, but the captcha has not been passed, so
        // the button stays off.
        assertFalse(button.isEnabled());
        Captcha captcha = acc.findViewById(R.id.captcha);
        // Slides to a point 50 away from the marker, wrapping at 100; e.g. a marker at 30 gives 80
        // and one at 70 gives 20, so the slide always misses.
        slide(captcha, (target(captcha) + 50) % 100);
        assertFalse(button.isEnabled());
        // A slide onto the marker passes the captcha, and with the other fields valid the button
        // turns on.
        slide(captcha, target(captcha));
        assertTrue(button.isEnabled());
        ((EditText) acc.findViewById(R.id.et_password)).setText("abcdefg");
        assertFalse(button.isEnabled());

        ((EditText) acc.findViewById(R.id.et_password)).setText("abcdefgx");
        click(button);
        // The agreement box is checked on click, not by the enabled state, so the refusal comes as
        // a toast.
        assertEquals("请先阅读并同意用户协议和隐私政策！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) acc.findViewById(R.id.agreep)).setChecked(true);
        click(button);
        // The store's refusal is shown as a toast, which arrives only after the request returns.
        awaitToast("用户不存在或密码错误");
        assertNull(shadowOf(acc).getNextStartedActivity());
        assertEquals("", PreferenceUtils.getToken(acc));
    }

    /** 账号登录 → 注册; nickname, phone, gender, password → back to account login, where the new account signs in. */
    @Test
    public void registerAccount() {
        AccountLoginActivity acc = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        click(acc.findViewById(R.id.tv_register));
        RegisterAccountActivity reg = Robolectric.buildActivity(RegisterAccountActivity.class,
                next(acc, RegisterAccountActivity.class)).setup().get();
        assertEquals("账号注册", ((TextView) reg.findViewById(R.id.tv_title)).getText().toString());

        // Nickname, phone and password all valid and gender set by fillRegister, so the register
        // button should be on.
        fillRegister(reg, "新人小李", "13912345678", "abcd1234");
        View button = reg.findViewById(R.id.bt_register);
        assertTrue(button.isEnabled());
        click(button);

        // A successful registration goes back to account login rather than straight to the main
        // screen.
        Intent toLogin = awaitNext(reg, AccountLoginActivity.class);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        AccountLoginActivity again = Robolectric.buildActivity(AccountLoginActivity.class, toLogin).setup().get();
        // Logging in with the nickname proves the new account exists on the store with that
        // password.
        fillLogin(again, "新人小李", "abcd1234");
        click(again.findViewById(R.id.bt_login));
        awaitNext(again, MainActivity.class);
        Map<String, Object> info = userInfo(PreferenceUtils.getToken(again));
        assertEquals("新人小李", info.get("nick_name"));
        assertEquals("13912345678", info.get("mobile"));
        // fillRegister picks spinner position 1, which the store records as gender 2.
        assertEquals(2, ((Number) info.get("gender")).intValue());
    }

    /** Registration checks: empty nickname keeps the button off; a bad phone number is refused; a taken nickname. */
    @Test
    public void registerChecks() {
        RegisterAccountActivity reg = Robolectric.buildActivity(RegisterAccountActivity.class).setup().get();
        // Empty nickname and phone keep the button off even with a valid password.
        fillRegister(reg, "", "", "abcd1234");
        View button = reg.findViewById(R.id.bt_register);
        assertFalse(button.isEnabled());

        ((EditText) reg.findViewById(R.id.et_name)).setText("阿紫");
        EditText phone = reg.findViewById(R.id.et_phone_num);
        // Eleven digits enable the button, but the number's format is rejected only when the
        // button is clicked.
        phone.setText("12345678901");
        assertTrue(button.isEnabled());
        click(button);
        assertEquals("请输入有效的手机号码", ShadowToast.getTextOfLatestToast());
        // The bad number is cleared from the field along with the toast.
        assertEquals("", phone.getText().toString());

        // With the phone field now empty the click is sent on, and the store refuses the already
        // used nickname.
        click(button);
        awaitToast("用户已存在");
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    /** Registering by phone (nothing in the app starts MobileRegActivity: started by intent): phone → SMS code → nickname and password. */
    @Test
    public void registerByPhone() {
        MobileRegActivity reg = Robolectric.buildActivity(MobileRegActivity.class).setup().get();
        ((EditText) reg.findViewById(R.id.regmobile)).setText("13912340000");
        click(reg.findViewById(R.id.verifyCodeButton));

        MobileRegVerifyActivity verify = Robolectric.buildActivity(MobileRegVerifyActivity.class,
                awaitNext(reg, MobileRegVerifyActivity.class)).setup().get();
        ((EditText) verify.findViewById(R.id.regverifycode)).setText(store.lastVerifyCode("13912340000"));
        click(verify.findViewById(R.id.regnextbutton));

        MobileRegSuccessActivity done = Robolectric.buildActivity(MobileRegSuccessActivity.class,
                awaitNext(verify, MobileRegSuccessActivity.class)).setup().get();
        ((EditText) done.findViewById(R.id.regnickname)).setText("手机新人");
        ((EditText) done.findViewById(R.id.regmypass)).setText("pass1234");
        click(done.findViewById(R.id.r_register));

        awaitNext(done, LoginActivity.class);
        // The store takes the MD5 of the password, so the test hashes it the same way; the phone
        // number and nickname must both log in.
        assertEquals(200, store.login("13912340000", MD5Util.md5Decode32("pass1234")).get("code"));
        assertEquals(200, store.login("手机新人", MD5Util.md5Decode32("pass1234")).get("code"));
    }

    /** Phone registration checks: empty, short and malformed numbers, an already registered number, a wrong SMS code. */
    @Test
    public void phoneChecks() {
        MobileRegActivity reg = Robolectric.buildActivity(MobileRegActivity.class).setup().get();
        EditText mobile = reg.findViewById(R.id.regmobile);
        TextView hint = reg.findViewById(R.id.reghintinfo);
        View get = reg.findViewById(R.id.verifyCodeButton);
        click(get);
        // Each client-side refusal writes into the hint view and makes it visible, with no request
        // sent.
        assertEquals("手机号码不能为空啊!", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        mobile.setText("1380000");
        click(get);
        // A 7-digit number fails the length check before the format check.
        assertEquals("手机号码位数不正确！", hint.getText().toString());
        mobile.setText("12345678901");
        click(get);
        assertEquals("手机号码格式不对啊！", hint.getText().toString());
        mobile.setText("13800000001");
        click(get);
        // This number passes the local checks but is already registered, which only the store can
        // report, hence the wait.
        awaitText(hint, "该手机号码已经注册!");

        mobile.setText("13912340000");
        click(get);
        MobileRegVerifyActivity verify = Robolectric.buildActivity(MobileRegVerifyActivity.class,
                awaitNext(reg, MobileRegVerifyActivity.class)).setup().get();
        // The entered code is chosen to differ from the real one: "111111" if the real code is
        // "000000", otherwise "000000".
        String code = store.lastVerifyCode("13912340000");
        ((EditText) verify.findViewById(R.id.regverifycode)).setText(code.equals("000000") ? "111111" : "000000");
        click(verify.findViewById(R.id.regnextbutton));
        awaitText((TextView) verify.findViewById(R.id.verifyhintinfo), "验证码不正确!");
        assertNull(shadowOf(verify).getNextStartedActivity());
    }

    /** Resetting a password (nothing in the app starts Pass1Activity: started by intent): phone → SMS code and new password → account login. */
    @Test
    public void resetPasswordByPhone() {
        Pass1Activity p1 = Robolectric.buildActivity(Pass1Activity.class).setup().get();
        ((EditText) p1.findViewById(R.id.pass1mobile)).setText("13800000002");
        click(p1.findViewById(R.id.pass1_btn));

        Pass2Activity p2 = Robolectric.buildActivity(Pass2Activity.class, awaitNext(p1, Pass2Activity.class)).setup().get();
        ((EditText) p2.findViewById(R.id.pass2code)).setText(store.lastVerifyCode("13800000002"));
        ((EditText) p2.findViewById(R.id.pass2pass)).setText("newpass99");
        ((EditText) p2.findViewById(R.id.pass2passagain)).setText("newpass99");
        click(p2.findViewById(R.id.pass2_btn));

        // A successful reset sends the user to account login to sign in again.
        awaitNext(p2, AccountLoginActivity.class);
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // The old password no longer logs in (code 201), while the new one does (200).
        assertEquals(201, store.login("阿紫", MD5Util.md5Decode32("abcdefgh")).get("code"));
        assertEquals(200, store.login("阿紫", MD5Util.md5Decode32("newpass99")).get("code"));
    }

    /** Password reset checks: an unregistered number; passwords that differ; a wrong SMS code keeps the old password. */
    @Test
    public void resetChecks() {
        Pass1Activity p1 = Robolectric.buildActivity(Pass1Activity.class).setup().get();
        EditText mobile = p1.findViewById(R.id.pass1mobile);
        mobile.setText("13912340000");
        click(p1.findViewById(R.id.pass1_btn));
        // The store reports this number as unregistered, so no second step opens.
        awaitText((TextView) p1.findViewById(R.id.pass1hintinfo), "该手机号码没有注册!");
        assertNull(shadowOf(p1).getNextStartedActivity());

        mobile.setText("13800000002");
        click(p1.findViewById(R.id.pass1_btn));
        Pass2Activity p2 = Robolectric.buildActivity(Pass2Activity.class, awaitNext(p1, Pass2Activity.class)).setup().get();
        TextView hint = p2.findViewById(R.id.pass2hintinfo);
        // As in phoneChecks, the code typed is picked to be different from the one the store sent.
        String code = store.lastVerifyCode("13800000002");
        ((EditText) p2.findViewById(R.id.pass2code)).setText(code.equals("000000") ? "111111" : "000000");
        ((EditText) p2.findViewById(R.id.pass2pass)).setText("newpass99");
        ((EditText) p2.findViewById(R.id.pass2passagain)).setText("newpass98");
        click(p2.findViewById(R.id.pass2_btn));
        // The mismatch is caught on the device right away, so it is asserted without waiting.
        assertEquals("两次输入的密码不一致！", hint.getText().toString());
        ((EditText) p2.findViewById(R.id.pass2passagain)).setText("newpass99");
        click(p2.findViewById(R.id.pass2_btn));
        // Matching passwords go to the store, which rejects the wrong code.
        awaitText(hint, "验证码不正确!");
        // A rejected reset leaves the original password working.
        assertEquals(200, store.login("阿紫", MD5Util.md5Decode32("abcdefgh")).get("code"));
    }

    // ---- shared steps ----

    private static void fillLogin(AccountLoginActivity acc, String account, String password) {
        ((EditText) acc.findViewById(R.id.et_account)).setText(account);
        ((EditText) acc.findViewById(R.id.et_password)).setText(password);
        // The captcha is passed by sliding onto its own marker, so the login button's rules are
        // all met.
        Captcha captcha = acc.findViewById(R.id.captcha);
        slide(captcha, target(captcha));
        ((CheckBox) acc.findViewById(R.id.agreep)).setChecked(true);
    }

    /** Ticks the agreement box first (the button is re-checked only on text changes), then fills the form; gender 女. */
    private static void fillRegister(RegisterAccountActivity reg, String name, String phone, String password) {
        // The agreement box is ticked first, because the button's state is recomputed only when
        // the text changes below.
        click(reg.findViewById(R.id.agreepr));
        ((Spinner) reg.findViewById(R.id.gender_select)).setSelection(1);
        // Lets the spinner's selection callback run before the text fields trigger the button
        // check.
        idle();
        ((EditText) reg.findViewById(R.id.et_name)).setText(name);
        ((EditText) reg.findViewById(R.id.et_phone_num)).setText(phone);
        ((EditText) reg.findViewById(R.id.et_password)).setText(password);
    }

    /** Where the captcha's marker sits on its track, 0-100 (the weight of the spacer before it). */
    private static int target(Captcha captcha) {
        // The captcha's first child is the track; the first child of the track is the spacer whose
        // weight places the marker.
        LinearLayout track = (LinearLayout) captcha.getChildAt(0);
        // The weight is a float layout parameter; casting truncates it, so a weight of 42.7 reads
        // as 42.
        return (int) ((LinearLayout.LayoutParams) track.getChildAt(0).getLayoutParams()).weight;
    }

    /** Drags the captcha's SeekBar thumb from the left to the given position and lets go. */
    private static void slide(Captcha captcha, int progress) {
        // The captcha's second child is the SeekBar the user drags.
        SeekBar bar = (SeekBar) captcha.getChildAt(1);
        // Lets layout run first so the bar has a real width and height.
        idle();
        int left = bar.getPaddingLeft();
        // The draggable width excludes both paddings, so 0 and 100 map to the two ends of the
        // usable track.
        int width = bar.getWidth() - left - bar.getPaddingRight();
        assertTrue("captcha not laid out", width > 0);
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The drag starts at the left edge of the track, as a user's thumb would.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left, y, 0));
        // Maps the 0-100 position to a pixel; e.g. padding 10, usable width 400 and progress 30
        // give x = 10 + 120 = 130.
        float x = left + width * progress / 100f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, x, y, 0));
        // The captcha result is taken on release, so the up event must land at the same x as the
        // move.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the captcha's pass or fail callback update the button before the caller asserts.
        idle();
    }

    /** The single-task MainActivity comes back to the front with the intent. */
    private static void backTo(ActivityController<MainActivity> main, Intent intent) {
        // Delivers the intent to the existing controller and restarts it, matching how a
        // single-task activity is reused rather than rebuilt.
        main.newIntent(intent).restart().resume();
        idle();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> userInfo(String token) {
        Map<String, Object> r = store.userInfo(token);
        // Any code other than 200 means the token was not accepted, and the test fails here
        // instead of on a null map.
        assertEquals(200, r.get("code"));
        // The user fields sit under the "userinfo" key of the store's reply.
        return (Map<String, Object>) r.get("userinfo");
    }

    private static void awaitToast(final String text) {
        // Waits until the most recent toast has this text, since toasts from network replies come
        // after the click returns.
        TestServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void awaitText(final TextView view, final String text) {
        // Requires visibility as well as the text, because hint views are shown only when a
        // message is set.
        TestServer.await(() -> text.equals(view.getText().toString()) && view.getVisibility() == View.VISIBLE);
    }
}
