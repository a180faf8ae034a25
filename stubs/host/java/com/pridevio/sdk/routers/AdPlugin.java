// Stands in for the outside ad plugin (reward video ads, WeChat image share and the customer service chat) that the
// SDK's ad manager (XJADs) finds under com.pridevio.sdk.routers; the ad network, WeChat and the chat service can't be had.
package com.pridevio.sdk.routers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenmevel.core.YLUserExtraData;
import com.pridevio.sdk.ADParams;
import com.pridevio.sdk.base.MWADs;
import com.pridevio.sdk.base.ReportData;
import com.pridevio.sdk.bean.MiddlewareParams;
import com.pridevio.sdk.bean.XJShareUserExtraData;
import com.pridevio.sdk.callback.ADCallback;
import com.pridevio.sdk.callback.ADDataCallBack;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.connector.IRouteLoad;
import com.pridevio.sdk.listener.CustomerServiceListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reward videos play for {@link #VIDEO_MS} on the main looper once init gave an app id and a placement; shares go to
 * WeChat (kept in {@link #shares}) once init gave a WeChat app id; the chat opens as a dialog for the role.
 */
public class AdPlugin implements IRouteLoad, MWADs {
    public static final long VIDEO_MS = 5000;
    /** What was handed to WeChat, oldest first. */
    public static final List<XJShareUserExtraData> shares = new ArrayList<>();

    private MiddlewareParams params;
    private CustomerServiceListener serviceListener;

    @Override
    public void onInitADs(HashMap<String, Object> data) {
        data.put("ad", this);
    }

    @Override
    public void init(Activity activity, ReportData reportData, MiddlewareParams middlewareParams) {
        params = middlewareParams;
    }

    @Override
    public void showRewardVideoAd(ADParams adParams, ADCallback adCallback, ADDataCallBack adDataCallBack) {
        if (params == null || TextUtils.isEmpty(params.getAppId()) || TextUtils.isEmpty(params.getRewardVideoId())) {
            adCallback.onError("广告位未配置");
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(adCallback::onAdShow);
        main.postDelayed(() -> {
            adCallback.onVideoComplete();
            adCallback.onRewardArrived();
        }, VIDEO_MS);
        main.postDelayed(adCallback::onAdClose, VIDEO_MS + 1000);
    }

    @Override
    public void shareUrl(Activity activity, XJShareUserExtraData shareData, MethodPasserCallback callback) {
        if (params == null || TextUtils.isEmpty(params.getShare_wx_appId()) || shareData.getImageBitmap() == null
                || shareData.getPlatformType() == null || shareData.getShareType() == null) {
            callback.onFail();
            return;
        }
        shares.add(shareData);
        callback.onPass();
    }

    @Override
    public void setCustomerServiceListener(CustomerServiceListener listener) {
        serviceListener = listener;
    }

    /** Opens the role's chat; showing it reads its messages, so the count the listener hears is what is left unread. */
    @Override
    public void openCustomerService(Context context, YLUserExtraData userExtraData) {
        String who = userExtraData.getRoleName() + "（" + userExtraData.getServerName() + " / " + userExtraData.getRoleID() + "）";
        new AlertDialog.Builder(context).setTitle("在线客服").setMessage(who).setPositiveButton("关闭", null).show();
        if (serviceListener != null) {
            serviceListener.unreadCount(0);
        }
    }
}
