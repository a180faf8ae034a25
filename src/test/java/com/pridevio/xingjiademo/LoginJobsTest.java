/*
 * Drives the SDK's login screens from start to the loaded game page against the stub server. The
 * flows covered are account login with hidden register links, the phone fallback after failures,
 * random-account registration, code login that registers a new phone, auto login, the notice
 * before login, forget password and deleting remembered accounts. Each test first sets up server
 * users and package-detail switches, then starts the demo through DemoApp. It fills fields and
 * clicks by resource id name; each click runs the looper so server replies land before the next
 * assertion. A finished login is checked by the URL the WebView last loaded and by the saved user
 * bean.
 */
package com.pridevio.xingjiademo;

import static com.pridevio.xingjiademo.DemoApp.click;
import static com.pridevio.xingjiademo.DemoApp.top;
import static com.pridevio.xingjiademo.DemoApp.type;
import static com.pridevio.xingjiademo.DemoApp.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.pridevio.AccountStore;
import com.pridevio.AutoLoginDialog;
import com.pridevio.BeforeNoticeDialog;
import com.pridevio.ForgetPasswordDialog;
import com.pridevio.LocalCache;
import com.pridevio.LoginDialog;
import com.pridevio.PhoneLoginDialog;
import com.pridevio.RegisterAccountDialog;
import com.pridevio.stub.host.AppHost;
import com.pridevio.stub.server.StubServer;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login jobs: from the demo's YJAPI.login to its game page loaded with the user's id and sign. */
@RunWith(AppHost.Runner.class)
public class LoginJobsTest {
    @Rule
    public final ExternalResource host = AppHost.host();

    /**
     * Tests add users here and read the SMS codes and reports it recorded.
     */
    private final StubServer server = StubServer.start();

    private static void hide(String option) {
        // Adds the option to the hide_reg_type map with itself as value, for example hide("web")
        // puts "web":"web". The tests show the effects: web and mobile hide gr_account_reg and
        // gr_phone_reg, and account hides gr_account_login.
        StubServer.start().packageDetail().getAsJsonObject("hide_reg_type").addProperty(option, option);
    }

    /** The game page got the user's id and a sign: the demo's onLoginResult saw code 0. */
    private static void assertGamePage(MainActivity main, StubServer.User user) {
        String url = shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl();
        // The uid must match exactly. The sign is checked only for shape, 32 lowercase hex digits,
        // not for its value.
        assertTrue(url, url.matches("https://cdn\\.example/game/\\?userid=" + user.uid + "&sign=[0-9a-f]{32}"));
        assertTrue(AccountStore.getUserBean(main).contains(user.token));
    }

    private static boolean gone(Dialog dialog, String id) {
        // Only GONE counts; an INVISIBLE view would not pass.
        return view(dialog, id).getVisibility() == View.GONE;
    }

    private static void logIn(Dialog login, String name, String password) throws Exception {
        type(login, "gr_account_login_account", name);
        type(login, "gr_account_login_password", password);
        ((CheckBox) view(login, "gr_cbox_register_agreement")).setChecked(true);
        click(login, "gr_account_login_log");
    }

    private static String text(Dialog dialog, String id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    @Test
    public void accountLoginWithHiddenLinksAndWrongPassword() throws Exception {
        hide("web");
        hide("mobile");
        StubServer.User user = server.addUser("player01", "secret123", "");
        // The first launch is finished and a second made. assertSame below then shows the dialog
        // from switchAccount belongs to the newer activity.
        DemoApp.startReturning().finish();
        MainActivity main = (MainActivity) AppHost.launchApp();
        YJAPI.getInstance().switchAccount(main);
        Dialog login = top();
        assertTrue(login instanceof LoginDialog);
        assertSame(main, ((LoginDialog) login).getActivity());
        assertTrue(gone(login, "gr_account_reg") && gone(login, "gr_phone_reg"));
        // A wrong password keeps the dialog up. The right one closes it, and the password is
        // remembered under the account name.
        logIn(login, "player01", "wrong123");
        assertEquals("密码错误", getTextOfLatestToast());
        assertTrue(login.isShowing());
        logIn(login, "player01", "secret123");
        assertFalse(login.isShowing());
        assertGamePage(main, user);
        assertEquals("secret123", LocalCache.getOptionalAccountLoginData().get("player01"));
    }

    /** A phone-like name failing twice leads to phone+password login; a password forgotten there is reset there. */
    @Test
    public void phoneLikeNameFailingTwiceLeadsToPhonePasswordLogin() throws Exception {
        StubServer.User user = server.addUser("player02", "secret123", "13800138002");
        MainActivity main = DemoApp.startReturning();
        Dialog login = top();
        logIn(login, "13800138002", "wrong123");
        // A second click is the second failure with the same phone-like name. It leads to the
        // phone screen, prefilled with the number and with the code layout hidden.
        click(login, "gr_account_login_log");
        Dialog phone = top();
        assertTrue(phone instanceof PhoneLoginDialog);
        assertTrue(gone(phone, "rl_phone_code_layout"));
        assertEquals("13800138002", text(phone, "gr_phone_login_phone"));
        // Reads the code the stub server recorded for this phone under "3", the same key the
        // forget-password test reads.
        submit(forget(phone, "13800138002"), server.smsCode("13800138002", "3"), "newpass123", "newpass123");
        phone = top();
        assertTrue(phone instanceof PhoneLoginDialog);
        click(phone, "tv_phone_login_type");
        type(phone, "gr_phone_login_phone", "13800138002");
        type(phone, "yj_et_phone_password", "newpass123");
        ((CheckBox) view(phone, "cb_xj_phone_show_pwd")).setChecked(true);
        // Masking with TYPE_MASK_CLASS keeps only the class bits, so variation flags do not affect
        // the comparison.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((TextView) view(phone, "yj_et_phone_password")).getInputType() & InputType.TYPE_MASK_CLASS);
        ((CheckBox) view(phone, "gr_cbox_register_agreement")).setChecked(true);
        click(phone, "gr_phone_login_btn");
        assertGamePage(main, user);
    }

    @Test
    public void registerWithRandomAccount() throws Exception {
        hide("rapid");
        MainActivity main = DemoApp.start();
        Dialog reg = top();
        assertTrue(reg instanceof RegisterAccountDialog);
        String name = text(reg, "gr_register_account");
        // The screen offers a generated name that starts with "xj".
        assertTrue(name, name.startsWith("xj"));
        click(reg, "gr_cbox_register_agreement");
        // A short password gives the format toast, and mismatched entries give the mismatch toast.
        // Neither creates the user, as the next assertion shows.
        for (String[] c : new String[][]{{"abc", "abc", "密码需为6-18位字母或数字"}, {"secret123", "secret124", "两次输入的密码不一致"}}) {
            type(reg, "gr_register_password", c[0]);
            type(reg, "gr_register_password2", c[1]);
            click(reg, "gr_register_btn");
            assertEquals(c[2], getTextOfLatestToast());
        }
        assertNull(server.user(name));
        // The first field still holds secret123 from the loop's last pass, so retyping only the
        // second makes them match.
        type(reg, "gr_register_password2", "secret123");
        click(reg, "gr_register_btn");
        assertGamePage(main, server.user(name));
    }

    @Test
    public void phoneLoginWithCodeRegistersNewPhone() throws Exception {
        hide("account");
        // With jrtt reporting through the SDK, the phone registration must produce exactly one
        // phoneRegister report for the new uid.
        server.packageDetail().getAsJsonObject("jrtt").addProperty("reporttype", "sdk");
        MainActivity main = DemoApp.startReturning();
        Dialog phone = top();
        assertTrue(phone instanceof PhoneLoginDialog);
        assertTrue(gone(phone, "gr_account_login"));
        // A 7-digit number is refused on the device, so the server never records a code for it.
        type(phone, "gr_phone_login_phone", "1380013");
        click(phone, "gr_phone_login_getcode");
        assertEquals("手机号码格式错误", getTextOfLatestToast());
        assertNull(server.smsCode("1380013", "2"));
        type(phone, "gr_phone_login_phone", "13800138003");
        click(phone, "gr_phone_login_getcode");
        assertFalse(view(phone, "gr_phone_login_getcode").isEnabled());
        // The countdown has begun; the pattern allows for the looper time the click already ran.
        assertTrue(text(phone, "gr_phone_login_getcode").matches("5[0-9]秒后重新获取"));
        click(phone, "gr_cbox_register_agreement");
        type(phone, "gr_phone_login_code", "12345");
        click(phone, "gr_phone_login_btn");
        assertEquals("验证码错误", getTextOfLatestToast());
        type(phone, "gr_phone_login_code", server.smsCode("13800138003", "2"));
        click(phone, "gr_phone_login_btn");
        assertTrue(ShadowToast.showedToast("当前手机号暂无注册记录，已注册为新账号，如有疑问，请联系客服"));
        // The new account is found by the username the SDK now holds.
        StubServer.User user = server.user(YLManager.getInstance().getUserBean().getUsername());
        assertEquals("13800138003", user.mobile);
        assertGamePage(main, user);
        assertEquals(1, server.reports().stream().filter(r -> r.contains("\"method\":\"phoneRegister\"") && r.contains(user.uid)).count());
        assertTrue(LocalCache.getPhoneLoginData().containsKey("13800138003"));
    }

    @Test
    public void autoLoginAfterCountdown() throws Exception {
        StubServer.User user = server.addUser("player04", "secret123", "");
        // Saved before start, so the app opens with the auto-login dialog for this user.
        saveUser(user);
        MainActivity main = DemoApp.startReturning();
        // Picked from all dialogs shown so far, not from top().
        Dialog auto = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AutoLoginDialog).findFirst().get();
        assertEquals("player04", text(auto, "tv_xj_automatic_login_uid"));
        // 4000 ms of looper time lets the countdown run out and the login finish without a click.
        AppHost.run(4000);
        assertFalse(auto.isShowing());
        assertGamePage(main, user);
    }

    private static void saveUser(StubServer.User user) {
        AccountStore.saveUserBean(RuntimeEnvironment.getApplication(),
                "{\"uid\":\"" + user.uid + "\",\"username\":\"" + user.username + "\",\"token\":\"" + user.token + "\"}");
    }

    /** The notice shows once; then the saved user's dialog, whose "switch account" leads to the login screen. */
    @Test
    public void noticeOnceThenAutoLoginSwitchesAccount() throws Exception {
        // A state of 1 makes the notice show before the login screens.
        server.packageDetail().getAsJsonObject("before_notice").addProperty("state", 1);
        saveUser(server.addUser("player05", "secret123", ""));
        DemoApp.startReturning();
        Dialog notice = top();
        assertTrue(notice instanceof BeforeNoticeDialog);
        click(notice, "btn_xj_announcement_confirm");
        Dialog auto = top();
        assertTrue(auto instanceof AutoLoginDialog);
        click(auto, "btn_xj_automatic_login_switch_accounts");
        assertTrue(top() instanceof LoginDialog);
        // Switching account empties the saved user bean.
        assertEquals("", AccountStore.getUserBean(RuntimeEnvironment.getApplication()));
        // The notice is shown once over the whole flow.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof BeforeNoticeDialog).count());
    }

    /** Opens the forget-password screen from the given one; a code is sent to the phone. */
    private static Dialog forget(Dialog from, String phone) throws Exception {
        click(from, "gr_login_forget_password");
        Dialog forget = top();
        assertTrue(forget instanceof ForgetPasswordDialog);
        type(forget, "gr_forgetpwd_phone_dialog", phone);
        click(forget, "gr_getcode_forgetpwd_dialog");
        return forget;
    }

    private static void submit(Dialog forget, String code, String password, String again) throws Exception {
        type(forget, "gr_code_forgetpwd_dialog", code);
        type(forget, "gr_forgetpwd_password_dialog", password);
        type(forget, "gr_forgetpwd_password_dialog2", again);
        click(forget, "gr_account_forgetpwd_log_dialog");
    }

    @Test
    public void forgetPasswordFromAccountScreenThenLogIn() throws Exception {
        StubServer.User user = server.addUser("player06", "secret123", "13800138006");
        MainActivity main = DemoApp.startReturning();
        Dialog login = top();
        Dialog forget = forget(login, "13800138006");
        String code = server.smsCode("13800138006", "3");
        // Each of the three invalid submissions keeps the old password. The same code stays usable
        // for the final valid submission.
        submit(forget, code, "abc", "abc");
        assertEquals("长度需为6-18位", getTextOfLatestToast());
        submit(forget, code, "newpass123", "newpass124");
        assertEquals("两次密码不一致，请重新输入密码", getTextOfLatestToast());
        submit(forget, "12345", "newpass123", "newpass123");
        assertEquals("验证码错误", getTextOfLatestToast());
        assertEquals("secret123", user.password);
        submit(forget, code, "newpass123", "newpass123");
        assertFalse(forget.isShowing());
        assertEquals("修改密码成功", getTextOfLatestToast());
        // After the reset, the account screen is on top again, and the same login dialog is reused
        // below.
        assertTrue(top() instanceof LoginDialog);
        logIn(login, "player06", "newpass123");
        assertGamePage(main, user);
    }

    /** Deleting a remembered phone from the account screen's history takes it off the phone screen's too. */
    @Test
    public void rememberedAccountsDeletedFromBothLists() throws Exception {
        // LocalCache is filled before the app starts, so it is initialised here first.
        LocalCache.init(RuntimeEnvironment.getApplication());
        LocalCache.putOptionalAccountLoginData("player08", "secret123");
        // The phone number is remembered in both the account list and the phone list.
        LocalCache.putOptionalAccountLoginData("13800138008", "secret456");
        LocalCache.putPhoneLoginData("13800138008", "secret456");
        DemoApp.startReturning();
        LoginDialog login = (LoginDialog) top();
        assertEquals("13800138008", text(login, "gr_account_login_account"));
        click(login, "gr_account_login_more");
        // The history list shows the two remembered accounts.
        assertEquals(2, login.historyListView.getCount());
        // The row view is built straight from the adapter, and its delete view is clicked. Row 0
        // is the phone entry, as the later assertions show.
        View item = login.historyAdapter.getView(0, null, login.historyListView);
        ((LoginDialog.AccountHistoryAdapter.ViewHolder) item.getTag()).deleteView.performClick();
        // Deletion goes through a confirmation dialog.
        click(top(), "tv_xj_account_deletion_confirm");
        // Deleting the phone from the account history also empties the phone list.
        assertEquals(Collections.singleton("player08"), LocalCache.getOptionalAccountLoginData().keySet());
        assertTrue(LocalCache.getPhoneLoginData().isEmpty());
        assertEquals("player08", text(login, "gr_account_login_account"));
        click(login, "gr_phone_reg");
        // With no remembered phone left, the phone screen hides its history button.
        assertTrue(gone(top(), "gr_phone_login_more"));
    }
}
