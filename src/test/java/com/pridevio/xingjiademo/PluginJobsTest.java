/*
 * Checks the SDK's plugin routes (reward video, image share, customer service, media reporting,
 * and the channel's login, pay and exit) by calling YJAPI and reading what reached the plugins,
 * the server and the game's callback. note wraps a callback interface in a Proxy that appends each
 * call to the shared calls list and hands it on to the wrapped callback. noteGame puts that
 * wrapper around YLManager's callback. await and press step the app in runs of 100 until a
 * condition holds, because network answers come in their own time. Channel tests set
 * ChannelPlugin.SETTING before DemoApp.start, and ownPath clears it after each test.
 */
package com.pridevio.xingjiademo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLPayParams;
import com.google.gson.JsonObject;
import com.pridevio.sdk.ADParams;
import com.pridevio.sdk.bean.PlatformType;
import com.pridevio.sdk.bean.ShareType;
import com.pridevio.sdk.bean.XJShareUserExtraData;
import com.pridevio.sdk.callback.ADCallback;
import com.pridevio.sdk.plugins.XJChannels;
import com.pridevio.sdk.routers.AdPlugin;
import com.pridevio.sdk.routers.ChannelPlugin;
import com.pridevio.stub.host.AppHost;
import com.pridevio.stub.server.StubServer;

import java.lang.reflect.Proxy;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/** Ads, share, customer service, media statistics and the channel path, through the stand-in plugins the SDK finds. */
@RunWith(AppHost.Runner.class)
public class PluginJobsTest {
    @Rule
    public final ExternalResource host = AppHost.host();
    /**
     * Filled by note's proxies and by listeners; assertions check its order as well as its
     * content.
     */
    private final List<String> calls = new ArrayList<>();

    @After
    public void ownPath() {
        // A system property outlives the test, so it is cleared here or the next test would start
        // on the channel path.
        System.clearProperty(ChannelPlugin.SETTING);
    }

    /** A callback that notes each call (name, then an int or text argument) and, if given, hands it on. */
    @SuppressWarnings("unchecked")
    private <T> T note(Class<T> type, T next) {
        // The proxy implements only the given interface, loaded through that interface's class
        // loader.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            // Arguments are appended with Arrays.toString unless there are none or the first is a
            // YJToken, so a login is noted by name only: onLogoutResult[10] but onLoginResult.
            calls.add(m.getName() + (a != null && !(a[0] instanceof com.fenmevel.core.YJToken) ? Arrays.toString(a) : ""));
            // With no next, every method returns null; otherwise the same method is invoked on
            // next with the same arguments.
            return next == null ? null : m.invoke(next, a);
        });
    }

    /** From here on, what the SDK tells the game is noted before the demo gets it. */
    private void noteGame() {
        // Wraps whatever callback YLManager holds now; if that is null, calls are only noted and
        // go no further.
        YLManager.getInstance().setSdkCallBack(note(YJAPI.SDKCallBack.class, YLManager.getInstance().sdkCallBack));
    }

    /** Runs the app until done holds (network answers take real time), at most a looper minute. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // 600 rounds of run(100) make the minute; on a timeout it returns quietly and the
        // assertion after it fails.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            AppHost.run(100);
        }
    }

    /** Waits for the plugin's dialog, then presses its button. */
    private static void press(int button) throws InterruptedException {
        // If no showing AlertDialog comes within the minute, the cast or the click below throws.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    /**
     * Pay params with fixed money 6, server 1 and role 77; only the product id varies, which the
     * subscription checks rely on.
     */
    private static YLPayParams product(String id) {
        YLPayParams params = new YLPayParams();
        params.setMoney(6f);
        params.setSid("1");
        params.setRoleid("77");
        params.setProductid(id);
        params.setProductname("月卡");
        return params;
    }

    @Test
    public void rewardVideoPlaysWithThePackagesAdIds() throws Exception {
        // The package's watch_ad entry is switched on and given its ids before DemoApp.start, so
        // the start sees them.
        JsonObject ad = StubServer.start().packageDetail().getAsJsonObject("watch_ad");
        ad.addProperty("status", 1);
        ad.addProperty("appid", "5001");
        ad.addProperty("placementid", "9001");
        DemoApp.start();
        YJAPI.getInstance().showRewardVideoAd(new ADParams(), note(ADCallback.class, null));
        // AdPlugin posts onAdShow at once, onVideoComplete and onRewardArrived at 5000 and
        // onAdClose at 6000, well inside await's minute.
        await(() -> calls.size() == 4);
        assertEquals(Arrays.asList("onAdShow", "onVideoComplete", "onRewardArrived", "onAdClose"), calls);
    }

    @Test
    public void noAdBeforeInit() {
        // No DemoApp.start here, so nothing has been initialised and the error is noted at once,
        // with no run.
        YJAPI.getInstance().showRewardVideoAd(new ADParams(), note(ADCallback.class, null));
        assertEquals(Arrays.asList("onError[暂无广告]"), calls);
    }

    @Test
    public void shareImageReachesTheAdPlugin() throws Exception {
        // The share app id is put in the package detail before the start.
        StubServer.start().packageDetail().addProperty("share_wxAppId", "wx5001");
        MainActivity main = DemoApp.start();
        XJShareUserExtraData share = new XJShareUserExtraData();
        share.setImageBitmap(Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888));
        share.setPlatformType(PlatformType.WX);
        share.setShareType(ShareType.WECHAT_MOMENTS);
        YJAPI.getInstance().shareImage(main, share);
        // The same share object reaches AdPlugin's list, and it is the only entry.
        assertEquals(Arrays.asList(share), AdPlugin.shares);
    }

    @Test
    public void customerServiceOpensForTheRole() throws Exception {
        MainActivity main = DemoApp.start();
        // The listener is added before opening, so it hears the count AdPlugin gives once its
        // dialog is shown.
        YJAPI.getInstance().addCustomerServiceListener(n -> calls.add("unread " + n));
        YJAPI.getInstance().openCustomerService(main, DemoApp.role(3));
        assertEquals(Arrays.asList("unread 0"), calls);
        // AdPlugin's message is role name, then server name and role id in full-width brackets;
        // role(3) gives the name hero and a server name beginning with s1.
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().startsWith("hero（s1"));
    }

    @Test
    public void mediaSdkStartsWhenThePackageSaysSdkAndRelaysRegistrationAndRoles() throws Exception {
        StubServer server = StubServer.start();
        // The jrtt entry's reporttype is set to sdk before the start; the reports below depend on
        // it.
        server.packageDetail().getAsJsonObject("jrtt").addProperty("reporttype", "sdk");
        MainActivity main = DemoApp.start();
        Dialog phone = DemoApp.top();
        // A phone sign-up: number, the code the server issued, the agreement box, then login.
        DemoApp.type(phone, "gr_phone_login_phone", "13900001111");
        DemoApp.click(phone, "gr_phone_login_getcode");
        // The code request goes out over the network, so await polls the server until it holds a
        // code for this number under type 2.
        await(() -> server.smsCode("13900001111", "2") != null);
        DemoApp.type(phone, "gr_phone_login_code", server.smsCode("13900001111", "2"));
        DemoApp.click(phone, "gr_cbox_register_agreement");
        DemoApp.click(phone, "gr_phone_login_btn");
        await(() -> YLManager.getInstance().getUserBean() != null);
        YJAPI.getInstance().submitExtendData(main, DemoApp.role(2));
        YJAPI.getInstance().submitExtendData(main, DemoApp.role(4));
        // Only reports for media jrtt are kept; the server's list holds other reports too.
        Supplier<List<String>> reports = () -> server.reports().stream().filter(r -> r.startsWith("mediaReport media=jrtt ")).collect(Collectors.toList());
        // Four reports: activate, register for the new uid, and one each for the two roles.
        await(() -> reports.get().size() == 4);
        List<String> media = reports.get();
        assertEquals(4, media.size());
        assertTrue(media.get(0).contains("\"event\":\"activate\""));
        String uid = YLManager.getInstance().getUserBean().getUid();
        assertTrue(media.get(1).contains("\"event\":\"register\"") && media.get(1).contains("\"uid\":\"" + uid + "\""));
        // The two role events are matched anywhere in the list; their order is not checked.
        assertTrue(media.stream().anyMatch(r -> r.contains("\"event\":\"create_role\"") && r.contains("\"role_name\":\"hero\"")));
        assertTrue(media.stream().anyMatch(r -> r.contains("\"event\":\"update_level\"") && r.contains("\"level\":\"4\"")));
    }

    private MainActivity onChannel() throws Exception {
        // Set before DemoApp.start so the start sees the channel setting; ownPath clears it
        // afterwards.
        System.setProperty(ChannelPlugin.SETTING, "demo");
        MainActivity main = DemoApp.start();
        // isPrideVioSDK is false once the channel setting is in force.
        assertFalse(XJChannels.getInstance().isPrideVioSDK());
        // The test does nothing to log in here; it waits for a user to appear.
        await(() -> YLManager.getInstance().getUserBean() != null);
        // Noting starts after the channel login, so calls holds only what follows.
        noteGame();
        return main;
    }

    @Test
    @LazyApplication(LazyLoad.ON)
    public void channelSignsInSwitchesAndSignsOut() throws Exception {
        MainActivity main = onChannel();
        String uid = YLManager.getInstance().getUserBean().getUid();
        // The user name begins with demo, the value given to SETTING in onChannel.
        assertTrue(YLManager.getInstance().getUserBean().getUsername().startsWith("demo"));
        WebView page = main.findViewById(R.id.webview);
        // The game page loads with the channel user's uid and a sign.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://cdn.example/game/?userid=" + uid + "&sign="));

        YJAPI.getInstance().switchAccount(main);
        // Confirming the switch yields two noted calls, a logout with 10 and then a login.
        press(AlertDialog.BUTTON_POSITIVE);
        await(() -> calls.size() == 2);
        // The switch gives a different uid.
        assertNotEquals(uid, YLManager.getInstance().getUserBean().getUid());
        YJAPI.getInstance().logout(main);
        // The negative button on the logout dialog still ends in a logout, noted with 11.
        press(AlertDialog.BUTTON_NEGATIVE);
        await(() -> calls.size() == 3);
        assertEquals(Arrays.asList("onLogoutResult[10]", "onLoginResult", "onLogoutResult[11]"), calls);
    }

    @Test
    @LazyApplication(LazyLoad.ON)
    public void channelPayIsNotifiedThenPolled() throws Exception {
        MainActivity main = onChannel();
        YJAPI.getInstance().pay(main, product("vip_month"));
        // The order exists once the channel's dialog shows, so it can be marked paid before the
        // choice is made.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        StubServer.Order order = StubServer.start().orders().get(0);
        // The channel took the money and its server told ours.
        ChannelPlugin.paid.add(order.outTradeNo);
        // Both the channel's paid set and the server's order status are marked, so the channel's
        // notice and the poll see the same paid order.
        order.status = 1;
        press(AlertDialog.BUTTON_POSITIVE);
        await(() -> calls.size() == 1);
        // channelPayId is the SETTING value, a dash, then the trade number.
        assertEquals("demo-" + order.outTradeNo, order.channelPayId);
        // Subscription checks answer at once: vip_month was just paid for, vip_year was never
        // bought.
        YJAPI.getInstance().subscriptionProductStatus(main, product("vip_month"), (id, bought) -> calls.add(id + " " + bought));
        YJAPI.getInstance().subscriptionProductStatus(main, product("vip_year"), (id, bought) -> calls.add(id + " " + bought));
        // -153 for the paid channel order, then the two subscription answers in call order.
        assertEquals(Arrays.asList("onPayResult[-153]", "vip_month true", "vip_year false"), calls);
    }

    @Test
    @LazyApplication(LazyLoad.ON)
    public void channelPayClosedOrUnpaid() throws Exception {
        MainActivity main = onChannel();
        YJAPI.getInstance().pay(main, product("gem_60"));
        // Closing the channel's pay dialog with the negative button is noted as -1.
        press(AlertDialog.BUTTON_NEGATIVE);
        // Also waits for the dialog to close, so the next press cannot find this one still
        // showing.
        await(() -> calls.size() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        AppHost.run(2000);
        YJAPI.getInstance().pay(main, product("gem_60"));
        // Pressing pay with no paid mark and an unpaid order is noted as -150.
        press(AlertDialog.BUTTON_POSITIVE);
        await(() -> calls.size() == 2);
        assertEquals(Arrays.asList("onPayResult[-1]", "onPayResult[-150]"), calls);
        // Two orders on the server, one per pay call, the closed one included.
        assertEquals(2, StubServer.start().orders().size());
    }

    @Test
    @LazyApplication(LazyLoad.ON)
    public void channelExitGoesThroughTheChannel() throws Exception {
        MainActivity main = onChannel();
        YJAPI.getInstance().exit(main);
        // Exit goes to the channel's dialog, titled with the SETTING value.
        assertEquals("demo", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
        // Throwing in checkExit turns the demo's System.exit into an exception; checkPermission is
        // empty so nothing else is refused, including removing this manager later.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        // The exit may throw from press or from await, depending on when the looper runs it;
        // either way calls is checked afterwards.
        try {
            press(AlertDialog.BUTTON_POSITIVE);
            await(() -> !calls.isEmpty());
        } catch (RuntimeException expected) {
            // the demo's System.exit(0), stopped
        } finally {
            // Removed in finally so a failed press leaves no manager behind for later tests.
            System.setSecurityManager(null);
        }
        assertEquals(Arrays.asList("onExit"), calls);
        // The activity is finishing even though the exit itself was stopped.
        assertTrue(main.isFinishing());
    }
}
