/*
 * Drives a first start on a mobile connection with a ready SIM and checks both outcomes of the
 * one-click page: a number the server accepts logs in, and a number it refuses leads to phone
 * login. startOnMobile sets the network and SIM through Robolectric shadows before DemoApp.start,
 * so the start sees them. It then ticks the page's checkbox and presses its login button. Each
 * test reads what the login left behind in YLManager, AccountStore, the game WebView and the
 * toasts.
 */
package com.pridevio.xingjiademo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.UserBean;
import com.pridevio.AccountStore;
import com.pridevio.PhoneLoginDialog;
import com.pridevio.stub.host.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

/** First login on mobile data: the carrier's one-click page, and its way back to phone login. */
@RunWith(AppHost.Runner.class)
public class OneClickLoginTest {
    @Rule
    public final ExternalResource host = AppHost.host();

    /** Starts the app on mobile data with a ready SIM of the given number (China Unicom); returns the page shown. */
    private static Dialog startOnMobile(String number) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The network is set before DemoApp.start: connected, TYPE_MOBILE, subtype 0 and
        // available, in the order ShadowNetworkInfo.newInstance takes them.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                        NetworkInfo.State.CONNECTED));
        ShadowTelephonyManager sim = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // SIM state, line number and operator code are all set before the start; the number passed
        // in is the one the tests later expect on the user.
        sim.setSimState(TelephonyManager.SIM_STATE_READY);
        sim.setLine1Number(number);
        sim.setSimOperator("46001");
        DemoApp.start();
        // Gives the start time to put its page up before DemoApp.top reads it.
        AppHost.run(500);
        Dialog page = DemoApp.top();
        // Checks the operator text the page shows for the operator code set above.
        assertEquals("手机认证服务由中国联通提供", ((TextView) DemoApp.view(page, "cmcc_ouath_state_text")).getText().toString());
        // The page is found through framework ids. The checkbox is clicked before button1.
        page.findViewById(android.R.id.checkbox).performClick();
        page.findViewById(android.R.id.button1).performClick();
        // Gives the login request and its answer time before the caller inspects the outcome; the
        // page is returned even if it has closed.
        AppHost.run(1500);
        return page;
    }

    /** The page's login button logs in with the SIM's number: a new account, the game's token, real-name prompt, float view. */
    @Test
    public void oneClickLogsInWithSimNumber() throws Exception {
        Dialog page = startOnMobile("13800138000");
        // A successful login closes the page.
        assertFalse(page.isShowing());
        UserBean user = YLManager.getInstance().getUserBean();
        assertEquals("13800138000", user.getMobile());
        // The account is also written to AccountStore, not only held by YLManager.
        assertFalse(AccountStore.getUserBean(page.getContext()).isEmpty());
        MainActivity main = (MainActivity) YLManager.getInstance().getActivity();
        WebView game = main.findViewById(R.id.webview);
        // The game URL carries the user's uid and sign as adjacent query parameters, in that
        // order.
        assertTrue(shadowOf(game).getLastLoadedUrl().contains("userid=" + user.getUid() + "&sign=" + user.getSign()));
        assertTrue(ShadowToast.showedToast("当前手机号暂无注册记录，已注册为新账号，如有疑问，请联系客服"));
        assertTrue(main.getFragmentManager().findFragmentByTag("RealNameAuthDialog").isAdded());
        // The float menu is attached straight to the activity's decor view, checked by reference.
        assertTrue(YLManager.getInstance().floatLogoMenu.getParent() == main.getWindow().getDecorView());
    }

    /** A number the server refuses: its message as a toast, then phone login. */
    @Test
    public void refusedTokenFallsBackToPhoneLogin() throws Exception {
        // A short number the server refuses; no user bean is set.
        startOnMobile("10086");
        assertNull(YLManager.getInstance().getUserBean());
        assertEquals("本机号码校验失败", ShadowToast.getTextOfLatestToast());
        // After the refusal toast, the top dialog is the phone login.
        assertTrue(DemoApp.top() instanceof PhoneLoginDialog);
    }
}
