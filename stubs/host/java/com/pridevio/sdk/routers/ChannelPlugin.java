// Stands in for an outside channel plugin (a store channel's sign-in and billing SDK) that the SDK's channel manager
// (XJChannels) finds under com.pridevio.sdk.routers. Its presence switches the whole SDK to the channel, so it only
// registers when the system property stub.channel names the channel (e.g. -Dstub.channel=demo).
package com.pridevio.sdk.routers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.model.PayBean;
import com.pridevio.sdk.base.MWChannels;
import com.pridevio.sdk.callback.ExitCallBack;
import com.pridevio.sdk.callback.LoginCallBack;
import com.pridevio.sdk.callback.PayStatusCallBack;
import com.pridevio.sdk.callback.StatusCallBack;
import com.pridevio.sdk.connector.IRouteLoad;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sign-in uses the channel account kept on the device (made on first use; "切换账号" makes another). Pay shows the
 * channel's cashier for the server's channel order; the channel's billing has taken no money for any order unless
 * test code put its out_trade_no in {@link #paid}, so "支付" fails, while a paid order is handed back for the server
 * to verify (1) or, when the order names a notify_url the channel's server calls itself, to poll (0).
 */
public class ChannelPlugin implements IRouteLoad, MWChannels {
    public static final String SETTING = "stub.channel";
    /** Orders (out_trade_no) the channel's billing has been paid for. Only test code adds to it. */
    public static final Set<String> paid = ConcurrentHashMap.newKeySet();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> bought = new HashSet<>();
    private String channel;
    private Activity activity;
    private LoginCallBack loginCallBack;
    private String boundUser;

    @Override
    public void onInitChannels(HashMap<String, Object> data) {
        channel = System.getProperty(SETTING);
        if (!TextUtils.isEmpty(channel)) {
            data.put(channel, this);
        }
    }

    @Override
    public void login(Activity activity, LoginCallBack loginCallBack) {
        this.activity = activity;
        this.loginCallBack = loginCallBack;
        signIn(account(false));
    }

    private String account(boolean another) {
        SharedPreferences store = activity.getSharedPreferences("stub_channel_" + channel, Context.MODE_PRIVATE);
        String account = store.getString("account", null);
        if (account == null || another) {
            account = channel + "_" + UUID.randomUUID().toString().replace("-", "");
            store.edit().putString("account", account).apply();
        }
        return account;
    }

    private void signIn(String account) {
        main.post(() -> loginCallBack.loginData(channel, channel, account, json -> boundUser = json));
    }

    /** The channel's account center: switch to another channel account, or sign out. */
    @Override
    public void switchAccountLogin() {
        new AlertDialog.Builder(activity).setTitle(channel + " 账号")
                .setPositiveButton("切换账号", (dialog, which) -> {
                    boundUser = null;
                    loginCallBack.switchAccount();
                    signIn(account(true));
                })
                .setNegativeButton("退出登录", (dialog, which) -> {
                    boundUser = null;
                    loginCallBack.logoutAccount();
                })
                .show();
    }

    @Override
    public void pay(YLPayParams ylPayParams, PayBean payBean, PayStatusCallBack payStatusCallBack) {
        PayBean.ChannelData order = payBean == null ? null : payBean.getChannel_data();
        if (boundUser == null || order == null || TextUtils.isEmpty(order.getOut_trade_no())) {
            payStatusCallBack.payFailed();
            return;
        }
        new AlertDialog.Builder(activity).setTitle(channel + " 收银台")
                .setMessage(order.getProduct_subject() + "  ￥" + order.getTotal_price())
                .setCancelable(false)
                .setPositiveButton("支付", (dialog, which) -> {
                    if (!paid.contains(order.getOut_trade_no())) {
                        payStatusCallBack.payFailed();
                        return;
                    }
                    bought.add(order.getProduct_id());
                    payStatusCallBack.verificationData(TextUtils.isEmpty(order.getNotify_url()) ? 1 : 0, channel + "-" + order.getOut_trade_no());
                })
                .setNegativeButton("取消", (dialog, which) -> payStatusCallBack.closePay())
                .show();
    }

    @Override
    public void subscriptionProductStatus(Activity platform, YLPayParams ylPayParams, StatusCallBack statusCallBack) {
        statusCallBack.subscriptionStatus(ylPayParams.getProductid(), bought.contains(ylPayParams.getProductid()));
    }

    @Override
    public void exitGame(ExitCallBack exitCallBack) {
        new AlertDialog.Builder(activity).setTitle(channel).setMessage("确定退出游戏？")
                .setPositiveButton("退出", (dialog, which) -> exitCallBack.exit())
                .setNegativeButton("继续游戏", null)
                .show();
    }
}
