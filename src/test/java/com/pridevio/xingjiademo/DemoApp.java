package com.pridevio.xingjiademo;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLUserExtraData;
import com.pridevio.AccountStore;
import com.pridevio.LocalCache;
import com.pridevio.SdkAdapter;
import com.pridevio.stub.host.AppHost;
import com.pridevio.stub.server.StubServer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test support: the demo app started by a user who agreed to the privacy terms, and a hand on the SDK's screens. */
public final class DemoApp {
    private DemoApp() {
    }

    /** Starts the app through the splash to MainActivity, whose SDK init opens the login screen. */
    public static MainActivity start() throws Exception {
        AccountStore.setPrivacyAgreed(RuntimeEnvironment.getApplication(), true);
        return (MainActivity) AppHost.launchApp();
    }

    /** Starts the app past its first login, so that the account login screen opens. */
    public static MainActivity startReturning() throws Exception {
        AccountStore.setPrivacyAgreed(RuntimeEnvironment.getApplication(), true);
        LocalCache.setFirstLoginDone();
        return (MainActivity) AppHost.launchApp();
    }

    /** Starts the app and logs a new account in through the account login screen; returns the game activity. */
    public static MainActivity loggedIn(String username, String password) throws Exception {
        StubServer.start().addUser(username, password, "");
        MainActivity main = startReturning();
        Dialog login = top();
        type(login, "gr_account_login_account", username);
        type(login, "gr_account_login_password", password);
        click(login, "gr_cbox_register_agreement");
        click(login, "gr_account_login_log");
        return main;
    }

    /** From now on, notes each call the SDK makes on the game's callback, as "onLogoutResult(11)", before the demo gets it. */
    public static List<String> watchGame() {
        SdkAdapter adapter = (SdkAdapter) YJAPI.getInstance().getmPresenter();
        YJAPI.SDKCallBack demo = adapter.sdkCallBack;
        List<String> calls = new CopyOnWriteArrayList<>();
        adapter.sdkCallBack = YLManager.getInstance().sdkCallBack = (YJAPI.SDKCallBack) Proxy.newProxyInstance(
                DemoApp.class.getClassLoader(), new Class<?>[] {YJAPI.SDKCallBack.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : "(" + args[0] + ")"));
                    try {
                        return method.invoke(demo, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
        return calls;
    }

    /** Role data of the given type, on server 1, at the level of its type. */
    public static YLUserExtraData role(int type) {
        YLUserExtraData data = new YLUserExtraData();
        data.setDataType(type);
        data.setServerID("1");
        data.setServerName("s1");
        data.setRoleID("77");
        data.setRoleName("hero");
        data.setRoleLevel(type);
        return data;
    }

    /** The newest dialog that is showing. */
    public static Dialog top() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public static <T extends View> T view(Dialog dialog, String idName) {
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName()));
    }

    public static void type(Dialog dialog, String idName, String text) {
        ((TextView) view(dialog, idName)).setText(text);
    }

    /** Clicks the view and runs the looper until the app has answered (network included). */
    public static void click(Dialog dialog, String idName) throws InterruptedException {
        view(dialog, idName).performClick();
        AppHost.run(1500);
    }
}
