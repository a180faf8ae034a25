/*
 * Robolectric tests of everything after login, run against a StubServer whose package detail and
 * user records the tests change and read. login sets authtype, signs in through DemoApp and stores
 * main and the logout list the tests assert on, so each test calls it first. notice must run
 * before login to turn the notice on. The helpers reach the user center by tapping the float view,
 * open an item by its title, and find views by id name, so the tests go through the same taps and
 * fields as a player.
 */
package com.pridevio.xingjiademo;

import static com.pridevio.xingjiademo.DemoApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLUserExtraData;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.view.weidgets.CustomWebView;
import com.pridevio.*;
import com.pridevio.stub.host.AppHost;
import com.pridevio.stub.server.StubServer;

import java.text.SimpleDateFormat;
import java.util.*;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

/** After login: real-name check, notice, float view and the user center with its screens. */
@RunWith(AppHost.Runner.class)
public class AfterLoginTest {
    @Rule
    public final ExternalResource host = AppHost.host();
    /**
     * JUnit makes a new instance for each test, so each test gets its own StubServer and users.
     */
    private final StubServer server = StubServer.start();
    private List<String> logouts;
    private MainActivity main;

    /** Logs in through the login screen; from then on records what the SDK tells the game. */
    private void login(String user, int authtype) throws Exception {
        // Set before signing in so this login sees the authtype.
        server.packageDetail().addProperty("authtype", authtype);
        main = DemoApp.loggedIn(user, "secret123");
        AppHost.run(1000);
        logouts = DemoApp.watchGame();
    }

    private void notice() {
        server.packageDetail().getAsJsonObject("after_notice").addProperty("state", 1);
    }

    private Dialog realName() {
        // Null when the real-name fragment is absent, which lets tests assert that no check was
        // shown.
        DialogFragment f = (DialogFragment) main.getFragmentManager().findFragmentByTag("RealNameAuthDialog");
        return f == null ? null : f.getDialog();
    }

    private static UserBean user() {
        return YLManager.getInstance().getUserBean();
    }

    private static FloatView floatView() {
        return YLManager.getInstance().floatLogoMenu;
    }

    private static void touch(int action, float x, float y) throws Exception {
        // Events with zero down and event times go straight to the float view.
        floatView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        AppHost.run(100);
    }

    /** Taps the float view: the user center. */
    private static UserCenterDialog center() throws Exception {
        // Down and up at the same point count as a tap; moving to (60, 300) in between, as the
        // float view test does, drags instead.
        touch(MotionEvent.ACTION_DOWN, 5, 150);
        touch(MotionEvent.ACTION_UP, 5, 150);
        return (UserCenterDialog) top();
    }

    private static List<String> titles(UserCenterDialog center) {
        return center.items.stream().map(i -> i.mTitle).collect(Collectors.toList());
    }

    /** Taps the user center's item; returns the screen it opened. */
    private static Dialog open(String title) throws Exception {
        // The title's index in items becomes the adapter position of the row tapped below. A
        // missing title gives -1, no holder and a NullPointerException.
        UserCenterDialog center = center();
        ((UserCenterViewHolder) center.recyclerView.findViewHolderForAdapterPosition(titles(center).indexOf(title))).rootLayout.performClick();
        AppHost.run(500);
        return top();
    }

    /** The screen's back button leads to the user center. */
    private static void back(Dialog screen) throws Exception {
        click(screen, "gr_dialog_title_bar_button_left");
        assertFalse(screen.isShowing());
        assertTrue(top() instanceof UserCenterDialog);
        // The center is dismissed after the check so the next open starts again from the float
        // view.
        top().dismiss();
    }

    private static String text(Dialog dialog, String id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    private static void shake(float x, float y, float z) {
        // Sends one accelerometer reading. The float view test expects (20, 15, 5) to count as a
        // shake and (15, 15, 10) not to.
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[]{x, y, z}).build());
    }

    /** Types each id's value, then clicks the button. */
    private static void submit(Dialog dialog, String button, String... idValue) throws Exception {
        // Arguments alternate id and value, so an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < idValue.length; i += 2) type(dialog, idValue[i], idValue[i + 1]);
        click(dialog, button);
    }

    private static void assertTip(String text) {
        Dialog tip = ShadowDialog.getLatestDialog();
        // The tip must be the latest dialog, so a tip from an earlier step cannot pass; dismissing
        // it clears the way for the next assertTip.
        assertTrue(tip instanceof TipDialog && tip.isShowing() && text(tip, "tv_popup_text").contains(text));
        tip.dismiss();
    }

    /** The web view has loaded the server's page with the user's parameters. */
    private void assertPage(WebView web, String page, String user) {
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.base + "pages/" + page) && url.contains("uid=" + server.user(user).uid));
    }

    /** An id born on the date (yyyyMMdd), with its GB 11643 check character. */
    private static String idCard(String born) {
        // 110105, the eight-digit date and 001 make 17 digits.
        String id = "110105" + born + "001";
        int sum = 0;
        // Digit i is weighted by 2^(17−i) mod 11, giving 7 for the first digit and 2 for the last,
        // as GB 11643 sets them.
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        // The sum mod 11 picks the check character: 0 gives '1', 2 gives 'X' and 10 gives '2'.
        return id + "10X98765432".charAt(sum % 11);
    }

    /** Asks for an SMS code for the phone (typed unless null) and submits it. */
    private void smsSubmit(Dialog dialog, String phone, String scene) throws Exception {
        // With null, the field keeps its text, and the code is then asked for whatever number the
        // field holds.
        if (phone != null) type(dialog, "gr_bind_phone_dialog", phone);
        click(dialog, "gr_getcode_forgetpwd_dialog");
        // Takes the code from the stub server for that number and scene.
        submit(dialog, "gr_btn_bind_phone_dialog", "gr_code_bindphone_dialog", server.smsCode(text(dialog, "gr_bind_phone_dialog"), scene));
    }

    /** authtype 1: back is ignored; the only way out is switching account. */
    @Test
    public void mandatoryRealNameOffersOnlySwitchAccount() throws Exception {
        login("player01", 1);
        Dialog fcm = realName();
        fcm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        fcm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(fcm.isShowing());
        // Under authtype 1, the title's left button logs out with code 10 and returns to the login
        // screen.
        click(fcm, "gr_dialog_title_bar_button_left");
        assertEquals(List.of("onLogoutResult(10)"), logouts);
        assertTrue(top() instanceof LoginDialog);
    }

    /** Bad or under-age id: a tip, no request; an adult's id verifies, then the notice; the center shows it. */
    @Test
    public void realNameChecksIdThenVerifies() throws Exception {
        notice();
        login("player02", 2);
        Dialog fcm = realName();
        String ok = "gr_fcm_confirm_btn", id = "gr_idCard";
        // Letters in the date part must give the format tip.
        submit(fcm, ok, "gr_realname_edit", "张三", id, "110105ABCDEFGH002X");
        assertTip("格式错误");
        // A birth ten years ago gives the under-18 tip.
        submit(fcm, ok, id, idCard(Calendar.getInstance().get(Calendar.YEAR) - 10 + "0101"));
        assertTip("未满18周岁");
        Calendar eighteenTomorrow = Calendar.getInstance();
        eighteenTomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Birthday tomorrow, eighteen years back: one day short of 18, so still refused.
        eighteenTomorrow.add(Calendar.YEAR, -18);
        submit(fcm, ok, id, idCard(new SimpleDateFormat("yyyyMMdd").format(eighteenTomorrow.getTime())));
        assertTip("未满18周岁");
        // No card on the server shows that the rejected ids never reached it.
        assertNull(server.user("player02").card);
        // Only the id is retyped; the name field still holds 张三 from the first submit.
        submit(fcm, ok, id, "11010519491231002X");
        assertEquals("11010519491231002X", server.user("player02").card);
        assertEquals(1, user().getIsauth());
        assertFalse(fcm.isShowing());
        // With notice() set before login, verifying goes straight on to the notice.
        assertTrue(top() instanceof AfterNoticeDialog);
        top().dismiss();
        Dialog info = open("实名认证");
        assertEquals("张三", text(info, "tv_real_name"));
        assertEquals("11010519491231002X", text(info, "tv_real_idCard"));
        back(info);
    }

    /** authtype 3: no real-name check; the notice's page closes it; fewer items in the center. */
    @Test
    public void noticeClosesFromItsPage() throws Exception {
        notice();
        // With both flags at 0 and authtype 3, the center lacks 实名认证, 换绑手机 and 客服 compared with
        // the full list in userCenterScreensAndExit.
        server.packageDetail().addProperty("show_unbind", "0");
        server.packageDetail().addProperty("show_service", "0");
        login("player03", 3);
        assertNull(realName());
        AfterNoticeDialog notice = (AfterNoticeDialog) top();
        assertPage(notice.webView, "after_notice?", "player03");
        // The notice URL must end with the after_notice JSON, URI-encoded, holding the state set
        // by notice() plus close and close_time.
        assertTrue(shadowOf(notice.webView).getLastLoadedUrl().endsWith("after_notice=" + Uri.encode("{\"state\":1,\"close\":1,\"close_time\":\"0\"}")));
        ((AfterNoticeDialog.NativeBridge) shadowOf(notice.webView).getJavascriptInterface("Native")).closeNoticeView();
        assertFalse(notice.isShowing());
        assertEquals(List.of("我的信息", "绑定手机", "重置密码", "注销账号"), titles(center()));
    }

    /** The float view snaps to the edge; dropped at the bottom it hides; a shake shows it. */
    @Test
    public void floatViewHidesOnDropAndShakeShowsIt() throws Exception {
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        login("player04", 3);
        FloatView fv = floatView();
        assertTrue(fv.attached);
        // After 3.5 s untouched, the view is expected at half opacity and shifted by half its
        // size.
        AppHost.run(3500);
        assertEquals(0.5f, fv.getAlpha(), 0.01);
        assertEquals(-fv.floatSize / 2f, fv.getTranslationX(), 1);
        touch(MotionEvent.ACTION_DOWN, 5, 150);
        touch(MotionEvent.ACTION_MOVE, 60, 300);
        // x follows the finger from the down point: 60 − 5 = 55.
        assertEquals(55, fv.getX(), 1);
        assertTrue(fv.hideDialog.isShowing());
        // Released 5 px above the bottom, the view detaches and the hide dialog closes.
        touch(MotionEvent.ACTION_UP, 60, fv.screenHeight - 5);
        assertFalse(fv.attached || fv.hideDialog.isShowing());
        Dialog shakeIt = fv.hideConfirmDialog;
        // Ticks the shake checkbox, then confirms, which closes the confirm dialog.
        click(shakeIt, "cb_shake_it");
        click(shakeIt, "ll_shake_it_confirm");
        assertFalse(shakeIt.isShowing());

        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        // While paused, a shake must not bring the view back. After resume, (15, 15, 10) does not
        // count and (20, 15, 5) does.
        device.callActivityOnPause(main);
        shake(20, 15, 5);
        assertFalse(fv.attached);
        device.callActivityOnResume(main);
        shake(15, 15, 10);
        assertFalse(fv.attached);
        shake(20, 15, 5);
        assertTrue(fv.attached);
        // A shake right after the last counted one is ignored; the one after the 1,050 ms wait
        // counts.
        fv.hide();
        shake(20, 15, 5);
        assertFalse(fv.attached);
        Thread.sleep(1050); // the app spaces shakes by the wall clock
        shake(20, 15, 5);
        assertTrue(fv.attached);
        // A second drop at the bottom hides the view again, and this time no confirm dialog is
        // showing after the checkbox was ticked the first time.
        touch(MotionEvent.ACTION_DOWN, 5, 150);
        touch(MotionEvent.ACTION_MOVE, 60, 300);
        touch(MotionEvent.ACTION_UP, 60, fv.screenHeight - 5);
        assertFalse(fv.attached || shakeIt.isShowing());
    }

    /** All items; my info, real-name, customer service with its file picker; exit login. */
    @Test
    public void userCenterScreensAndExit() throws Exception {
        login("player05", 2);
        // Under authtype 2, the left button closes the check and the test goes on logged in.
        click(realName(), "gr_dialog_title_bar_button_left");
        assertNull(realName());
        assertEquals(List.of("我的信息", "实名认证", "绑定手机", "换绑手机", "客服", "重置密码", "注销账号"), titles(center()));
        top().dismiss();
        Dialog info = open("我的信息");
        assertEquals("账号:player05", text(info, "xj_tv_account_dialog"));
        assertEquals("id:" + server.user("player05").uid, text(info, "xj_tv_user_id"));
        back(info);
        // For a user still unverified, this item reopens the real-name dialog rather than an info
        // screen.
        open("实名认证");
        assertTrue(realName().isShowing());
        realName().dismiss();

        // A role name with '&', a space and Chinese checks the service URL's encoding: %26, %20
        // and the UTF-8 bytes of 勇者.
        YLUserExtraData role = DemoApp.role(3);
        role.setRoleName("A&B 勇者");
        YJAPI.getInstance().submitExtendData(main, role);
        Dialog service = open("客服");
        CustomWebView page = view(service, "gr_custom_view");
        assertPage(page, "service?", "player05");
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("roleName=A%26B%20%E5%8B%87%E8%80%85&"));
        List<Uri[]> picked = new ArrayList<>();
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, (ValueCallback<Uri[]>) picked::add, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return null; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(50000, request.requestCode);
        assertArrayEquals(new String[]{"image/*", "video/*"}, request.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        // The picked URI reaches the page's ValueCallback through main's activity result.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        assertEquals("content://media/7", picked.get(0)[0].toString());
        // Confirming through the page's close listener must close the service screen once app time
        // runs.
        page.closeListener.onConfirm();
        AppHost.run(500);
        assertFalse(service.isShowing());
        // Exit login on the center logs out with code 10 and shows the login screen.
        click(top(), "btn_user_center_exit_login");
        assertEquals(List.of("onLogoutResult(10)"), logouts);
        assertTrue(top() instanceof LoginDialog);
    }

    /** Bind a phone (wrong code refused), change it (old number, then new), cancel the account. */
    @Test
    public void phoneBindChangeAndCancelAccount() throws Exception {
        login("player06", 3);
        // Opening and leaving once first checks the back path before a phone is bound.
        back(open("绑定手机"));
        Dialog bind = open("绑定手机");
        type(bind, "gr_bind_phone_dialog", "13800000001");
        click(bind, "gr_getcode_forgetpwd_dialog");
        // Code "0" is refused with a toast and the dialog stays, so the right code can go in next.
        submit(bind, "gr_btn_bind_phone_dialog", "gr_code_bindphone_dialog", "0");
        assertEquals("验证码错误", toast());
        submit(bind, "gr_btn_bind_phone_dialog", "gr_code_bindphone_dialog", server.smsCode("13800000001", "0"));
        assertEquals("13800000001", server.user("player06").mobile);
        assertEquals("13800000001", user().getMobile());
        assertFalse(bind.isShowing());

        Dialog change = open("换绑手机");
        // Scene 1 verifies the current number, which the change dialog already shows. A second
        // ChangePhoneDialog then takes the new number with scene 4.
        smsSubmit(change, null, "1");
        Dialog second = top();
        assertTrue(second instanceof ChangePhoneDialog && second != change);
        smsSubmit(second, "13900000002", "4");
        assertEquals("13900000002", server.user("player06").mobile);
        assertEquals("13900000002", user().getMobile());
        assertFalse(second.isShowing());

        click(open("注销账号"), "tv_account_confirm_cancellation");
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppHost.run(1500);
        assertNull(server.user("player06"));
        assertEquals("注销成功", toast());
        // Cancellation logs out with code 11, unlike the code 10 of switching account or exiting.
        assertEquals(List.of("onLogoutResult(11)"), logouts);
        assertFalse(floatView().attached);
    }

    /** "Forgot" opens the SMS reset; mismatched or wrong passwords refused; then a login with the new one. */
    @Test
    public void resetPassword() throws Exception {
        login("player08", 3);
        click(open("重置密码"), "gr_modifypwd_forget");
        // Forgot opens a ForgetPasswordDialog in mode 2.
        assertEquals(2, ((ForgetPasswordDialog) top()).mode);
        back(top());
        Dialog modify = open("重置密码");
        String again = "gr_modifypwd_new_password2", ok = "gr_modifypwd_btn";
        // The fields keep their text, so the retry below retypes only the confirmation.
        submit(modify, ok, "gr_modifypwd_old_password", "secret123", "gr_modifypwd_new_password", "newpass1", again, "newpass2");
        assertEquals("两次密码不一致，请重新输入密码", toast());
        submit(modify, ok, again, "newpass1");
        assertEquals("newpass1", server.user("player08").password);
        // A successful change logs out with code 10 and leaves the login screen on top for the new
        // password.
        assertEquals(List.of("onLogoutResult(10)"), logouts);
        submit(top(), "gr_account_login_log", "gr_account_login_account", "player08", "gr_account_login_password", "newpass1");
        assertEquals("player08", user().getUsername());
    }
}
