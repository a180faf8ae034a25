/*
 * Covers the game's pay path, from the WebView's JavaScript bridge to the onPayResult the demo's
 * callback receives. payFromPage calls the bridge's pay on a thread of its own, checks the order
 * StubServer recorded and the pay page URL built from it, then closes that page. drivePolls uses
 * reflection to take ThreadPoolUtil's scheduled poll tasks off its queue and runs each one at
 * once, so the polls after the close happen within the test. results and uid are set by
 * payFromPage (results also by watchGame in the login-less test) and read afterwards, so
 * payFromPage must run before drivePolls.
 */
package com.pridevio.xingjiademo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YJReturnCode;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLPayParams;
import com.pridevio.LocalCache;
import com.pridevio.PayFragment;
import com.pridevio.sdk.utils.ThreadPoolUtil;
import com.pridevio.stub.host.AppHost;
import com.pridevio.stub.server.StubServer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The game's pay: order on the server, the pay page, polling the order after the page closes, onPayResult. */
@RunWith(AppHost.Runner.class)
public class PayTest {
    @Rule
    public final ExternalResource host = AppHost.host();

    /** What the SDK reports to the demo's callback. */
    private List<String> results;
    /**
     * Uid of the logged-in payer, kept for the LocalCache order checks.
     */
    private String uid;

    /** A logged-in user taps pay on the game page: the order is created and its pay page opens; the user closes it. */
    private StubServer.Order payFromPage(MainActivity main) throws Exception {
        // Read before paying so the order's uid can be compared; with no logged-in user this
        // throws a NullPointerException.
        uid = YLManager.getInstance().getUserBean().getUid();
        results = DemoApp.watchGame();
        // Gives the game page time before its JavaScript interface is read.
        AppHost.run(2000);
        WebView game = main.findViewById(R.id.webview);
        // The object registered under the name "Android" is what the page's script calls.
        MainActivity.JavaAndJsCallInterface android = (MainActivity.JavaAndJsCallInterface) shadowOf(game).getJavascriptInterface("Android");
        // The page's Android.call("pay", json), on a thread of its own as the WebView's bridge calls it.
        Thread bridge = new Thread(() -> android.call("pay", "{\"cpOrderId\":\"c1\",\"amount\":\"6\",\"goodsId\":\"g1\","
                + "\"goodsName\":\"宝箱\",\"roleId\":\"1001\",\"roleName\":\"小翌\",\"serverId\":\"1\",\"serverName\":\"区服1\","
                + "\"level\":1,\"extendParams\":\"\"}"));
        bridge.start();
        // join waits only for the call itself; the run after it lets anything the call handed on
        // go ahead.
        bridge.join();
        AppHost.run(1500);
        List<StubServer.Order> orders = StubServer.start().orders();
        // Exactly one order, so the pay reached the server once.
        assertEquals(1, orders.size());
        StubServer.Order order = orders.get(0);
        assertEquals(uid, order.uid);
        assertEquals("大宝剑", order.productName);
        PayFragment page = (PayFragment) main.getFragmentManager().findFragmentByTag("PayFragment");
        // The pay WebView is looked up by resource name with getIdentifier rather than through R.
        WebView payView = page.getDialog().findViewById(main.getResources().getIdentifier("yl_pay_webview", "id", main.getPackageName()));
        // Pay URL is the server base, then pay?out_trade_no= and the new order's trade number.
        assertEquals(StubServer.start().base + "pay?out_trade_no=" + order.outTradeNo, shadowOf(payView).getLastLoadedUrl());
        // Nothing is reported to the game while the pay page is open.
        assertTrue(results.isEmpty());
        // Closing the page with its left title-bar button is what the later polling follows.
        page.getDialog().findViewById(main.getResources().getIdentifier("gr_title_bar_button_left", "id", main.getPackageName())).performClick();
        AppHost.run(500);
        assertNull(main.getFragmentManager().findFragmentByTag("PayFragment"));
        return order;
    }

    /** Runs each poll ThreadPoolUtil has scheduled at once instead of 5 s later, until a result comes; returns the count. */
    private int drivePolls(int max) throws Exception {
        // The executor is a private static field, so reflection reaches it and field.get(null)
        // reads it without an instance.
        Field field = ThreadPoolUtil.class.getDeclaredField("scheduledExecutorService");
        field.setAccessible(true);
        ScheduledThreadPoolExecutor pool = (ScheduledThreadPoolExecutor) field.get(null);
        int polls = 0;
        // Stops at the first of 40 rounds, a result, or max polls; one round may run more than one
        // task, so polls can pass max within it.
        for (int i = 0; i < 40 && results.isEmpty() && polls < max; i++) {
            AppHost.run(200);
            // The queue is copied to an array first because tasks are removed while looping; a
            // task that remove no longer finds is skipped and not counted.
            for (Runnable task : pool.getQueue().toArray(new Runnable[0])) {
                if (pool.remove(task)) {
                    // The poll runs on the test thread; any task it schedules lands in the queue
                    // and is taken in a later round.
                    task.run();
                    polls++;
                }
            }
        }
        // A last run lets a result posted by the final poll reach results.
        AppHost.run(300);
        return polls;
    }

    @Test
    public void unpaidOrderIsReportedSubmittedAfterTheLastPoll() throws Exception {
        StubServer.Order order = payFromPage(DemoApp.loggedIn("payer1", "pass1234"));
        assertTrue(LocalCache.getPayOrders(uid).containsKey(order.outTradeNo));
        // An order that stays unpaid is polled five times before the single report.
        assertEquals(5, drivePolls(99));
        assertEquals(List.of("onPayResult(" + YJReturnCode.PAY_ORDER_SUBMITTED + ")"), results);
        // The unpaid order stays in LocalCache after the submitted report.
        assertTrue(LocalCache.getPayOrders(uid).containsKey(order.outTradeNo));
    }

    @Test
    public void orderPaidDuringPollingIsReportedPaid() throws Exception {
        StubServer.Order order = payFromPage(DemoApp.loggedIn("payer2", "pass1234"));
        // One poll of the still unpaid order gives no result.
        assertEquals(1, drivePolls(1));
        assertTrue(results.isEmpty());
        // The server's order is marked paid between polls, so the next poll finds it paid.
        order.status = 1;
        drivePolls(99);
        assertEquals(List.of("onPayResult(" + YJReturnCode.PAY_SUCCESS + ")"), results);
        // Once reported paid, the order leaves LocalCache.
        assertFalse(LocalCache.getPayOrders(uid).containsKey(order.outTradeNo));
    }

    /** Without a login: a toast and nothing else; a second tap right after is dropped. */
    @Test
    public void payWithoutLoginOnlyAsksToLogIn() throws Exception {
        MainActivity main = DemoApp.startReturning();
        results = DemoApp.watchGame();
        AppHost.run(2000);
        YLPayParams params = new YLPayParams();
        params.setMoney(6f);
        YJAPI.getInstance().pay(main, params);
        // The second pay call right after the first is dropped: two calls, one toast.
        YJAPI.getInstance().pay(main, params);
        AppHost.run(1500);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("请先登录游戏", ShadowToast.getTextOfLatestToast());
        // No order reaches the server and no pay page opens without a login.
        assertTrue(StubServer.start().orders().isEmpty());
        assertNull(main.getFragmentManager().findFragmentByTag("PayFragment"));
        assertTrue(results.isEmpty());
    }
}
