/*
 * Full-screen, non-cancelable WebView dialog that shows a notice page whose address is the package
 * details' after_notice text. Calling show first lets Android run onCreate, which binds and
 * configures the WebView. The address is then loaded with a query string of device, app, user and
 * role data built by buildQueryParams. The page can close the dialog only through the NativeBridge
 * object exposed to its JavaScript as Native, since setCancelable(false) stops the back key from
 * doing so.
 */
package com.pridevio;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.PackageDetailBean;
import com.pridevio.sdk.base.BaseDialog;
import com.pridevio.sdk.utils.LogUtil;
import com.pridevio.sdk.utils.MappingDerUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AfterNoticeDialog extends BaseDialog {

    public Activity activity;
    public WebView webView;

    public AfterNoticeDialog(Activity activity) {
        super(activity, MappingDerUtil.getResource(activity,"style","yj_common_custom_dialog"));
        this.activity = activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity,"layout","xj_after_notice_layout"));
        setCancelable(false);
        bindWebView();
        configureWebView();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    public final void bindWebView() {
        webView = findViewById(MappingDerUtil.getResource(activity,"id","wv_xj_after_notice_view"));
    }

    public final void configureWebView() {
        // Wide viewport with overview mode lays the page out at its own width and zooms out to fit
        // the screen, and user zoom is turned off.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        //调整全屏
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Page JavaScript reaches NativeBridge as Native, so calling Native.closeNoticeView()
        // dismisses this dialog; this relies on JavaScript being enabled above.
        webView.addJavascriptInterface(new NativeBridge(), "Native");
    }

    @Override
    public void show() {
        // super.show must come first, because on the first show it triggers onCreate, and webView
        // is null until then.
        super.show();
        // The after_notice text is used as the base address, and '?' plus the built query is
        // appended to it as is.
        String url = YLManager.getInstance().packageDetailBean.getAfter_notice().getText() + "?" + buildQueryParams();
        LogUtil.e("url:"+url);
        webView.loadUrl(url);
    }

    public final String buildQueryParams() {
        StringBuilder params = new StringBuilder();
        Map<String, Object> map = new HashMap<>();

        // Device id priority: a non-empty cached id wins. Otherwise the fallback id is replaced by
        // the first non-empty value among OAID, IMEI and Android ID, checked in that order. The
        // chosen value is cached so later calls reuse it.
        String deviceId = "";
        if (LocalCache.getDeviceId().length() > 0) {
            deviceId = LocalCache.getDeviceId();
        } else {
            deviceId = AppUtil.getFallbackDeviceId();
            if (!TextUtils.isEmpty(AppUtil.getOaid())) {
                deviceId = AppUtil.getOaid();
            } else if (!TextUtils.isEmpty(DeviceInfo.getInstance().getImei())) {
                deviceId = DeviceInfo.getInstance().getImei();
            } else if (!TextUtils.isEmpty(AppUtil.getAndroidId())) {
                deviceId = AppUtil.getAndroidId();
            }
            LocalCache.setDeviceId(deviceId);
        }
        map.put("devid", deviceId);
        map.put("oaid", AppUtil.getOaid());
        map.put("imei", DeviceInfo.getInstance().getImei());
        map.put("android", AppUtil.getAndroidId());
        map.put("gameid", AppUtil.getMetaData(SdkConstants.gameIdKey));
        map.put("pkgbnd", AppUtil.getContext().getPackageName());
        map.put("sdkver", SdkConstants.sdkVersion);
        map.put("os", SdkConstants.osType);
        map.put("lang", Locale.getDefault().getLanguage());
        map.put("osver", Build.VERSION.RELEASE);
        map.put("exmodel", Build.MODEL);
        map.put("versioncode", AppUtil.getVersionCode());
        map.put("adid", DeviceInfo.getInstance().getAdId());
        map.put("pkgid", DeviceInfo.getInstance().getPackageId());
        map.put("extend_id", YLManager.getInstance().getPromotionId());
        map.put("uid", YLManager.getInstance().getUserBean().getUid());
        // Without role data, every role and server field is sent as the string "0", so the page
        // always receives the same set of keys.
        if( YLManager.getInstance().getYLUserExtraData() != null ){
            map.put("roleId", YLManager.getInstance().getYLUserExtraData().getRoleID());
            map.put("roleName", YLManager.getInstance().getYLUserExtraData().getRoleName());
            map.put("roleLevel", YLManager.getInstance().getYLUserExtraData().getRoleLevel());
            map.put("roleCreateTime", YLManager.getInstance().getYLUserExtraData().getRoleCreateTime());
            map.put("serverId", YLManager.getInstance().getYLUserExtraData().getServerID());
            map.put("serverName", YLManager.getInstance().getYLUserExtraData().getServerName());
            map.put("sex",YLManager.getInstance().getYLUserExtraData().getGender());
        }else {
            map.put("roleId", "0");
            map.put("roleName", "0");
            map.put("roleLevel", "0");
            map.put("roleCreateTime", "0");
            map.put("serverId", "0");
            map.put("serverName", "0");
            map.put("sex", "0");
        }

        // Some values repeat under other keys: model and exmodel both hold Build.MODEL, and osver
        // and relese both hold Build.VERSION.RELEASE.
        map.put("brand", Build.BRAND);
        map.put("model", Build.MODEL);
        map.put("sdkInt", Build.VERSION.SDK_INT);
        map.put("relese", Build.VERSION.RELEASE);

        for (String key : map.keySet()) {
            // HashMap iteration order is unspecified, so parameter order can vary between calls. A
            // null value is sent as "null". Values are URL-encoded.
            params.append(key).append("=").append(Uri.encode(String.valueOf(map.get(key)))).append("&");
        }
        PackageDetailBean.AfterNotice afterNotice = YLManager.getInstance().getPackageDetailBean().getAfter_notice();
        // Only state, close and close_time are sent as JSON. after_notice comes last, so the
        // string has no trailing '&'. Example: "devid=x&...&after_notice=%7B...%7D".
        PackageDetailBean.AfterNotice data = new PackageDetailBean.AfterNotice(afterNotice.getState(),afterNotice.getClose(),afterNotice.getClose_time());
        params.append("after_notice=").append(Uri.encode(JsonUtils.toJson(data)));
        return params.toString();
    }


    public class NativeBridge {

        /**
         * The only way for the page to close the notice, which the user cannot cancel.
         */
        @JavascriptInterface
        public void closeNoticeView(){
            dismiss();
        }
    }
}
