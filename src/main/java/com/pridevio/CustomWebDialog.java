/*
 * Shows a full-screen, cancelable dialog holding a CustomWebView that loads the manager's
 * getCstUrl() followed by device, app, user and role parameters. When the page asks for files,
 * FileChooserClient hands the callback to openFileChooser. That method stores the callback and
 * launches the system picker with request code 50000. The hosting Activity must forward its
 * activity results to handleFileResult, which answers the stored callback with the picked URIs or
 * null and clears it. Closing the web view reopens the user center on the UI thread and cancels
 * the dialog.
 */
package com.pridevio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.common.Log;
import com.fenmevel.core.view.weidgets.CustomWebView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

// 自定义网页对话框
public class CustomWebDialog extends CommonDialog {
    /**
     * Pending answers for the picker launched by openFileChooser; handleFileResult answers one of
     * them once and then sets it back to null.
     */
    public ValueCallback<Uri> filePathCallback = null;
    public ValueCallback<Uri[]> filePathCallbacks = null;

    // 处理网页中的文件选择
    public class FileChooserClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(
                WebView webView,
                ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true commits this dialog to answering the callback later through
            // handleFileResult; false leaves the request to WebView.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                boolean allowsMultiple =
                        fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE; // 是否允许同时选择多个文件

                CustomWebDialog.this.openFileChooser(
                        null,
                        filePathCallback,
                        allowsMultiple); // 打开选择器
                return true;
            } else {
                return false;
            }
        }
    }

    public CustomWebDialog(Context context) {
        // The style is resolved by name; setCancelable(true) lets the back key dismiss the dialog.
        super(context, ResourceFinder.getInstance(context).getStyleId("yj_common_custom_dialog"));
        setCancelable(true);
    }

    @Override
    public int getLayoutId() {
        return resolveLayoutId("yl_view_custom_dialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, once the window's content exists, so the dialog fills the
        // screen in both directions.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void bindContentView(View view) {
        CustomWebView customView = view.findViewById(getResourceId("gr_custom_view"));
        customView.setCloseListener(new SimpleCallback() {
            @Override
            public void onConfirm() {
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        YLManager.getInstance().openUsercenter();
                        // Clears the manager's mYjCustomDialog reference before the dialog cancels
                        // itself.
                        YLManager.getInstance().mYjCustomDialog = null;
                        CustomWebDialog.this.cancel();
                    }
                });
            }
        });
        customView.setWebChromeClient(new FileChooserClient());
        // buildParams adds no leading separator, so its text is joined to getCstUrl() exactly as
        // returned.
        String url = YLManager.getInstance().getCstUrl() + buildParams();
        Log.e("SAMPLE_SDK", "url:" + url);
        customView.loadUrl(url);
    }

    /**
     * 获取网页请求链接参数
     */
    public final String buildParams() {
        // Builds "key=value&" pairs from a HashMap, so the pair order follows hash order, not put
        // order. Each value is appended as its toString() text, URL-encoded. The fixed
        // trailing "screenResolution=" key with an empty value means the result never ends with
        // "&", e.g. "devid=abc&...&screenResolution=".
        StringBuilder paramsStringBuilder = new StringBuilder();

        Map<String, Object> params = new HashMap<String, Object>();
        String devid;
        // Picks the device id: a cached non-empty id wins; otherwise it starts from the fallback
        // id and is replaced by the first non-empty of OAID, IMEI and Android ID, in that order.
        // For example, empty OAID and IMEI with Android ID "x1" give "x1". The result is cached,
        // so later calls take the first branch.
        if (LocalCache.getDeviceId().length() > 0) {
            devid = LocalCache.getDeviceId();
        } else {
            devid = AppUtil.getFallbackDeviceId();
            if(!TextUtils.isEmpty(AppUtil.getOaid())){
                devid = AppUtil.getOaid();
            }else if (!TextUtils.isEmpty(DeviceInfo.getInstance().getImei())) {
                devid = DeviceInfo.getInstance().getImei();
            } else if (!TextUtils.isEmpty(AppUtil.getAndroidId())) {
                devid = AppUtil.getAndroidId();
            }
            LocalCache.setDeviceId(devid);
        }

        params.put("devid", devid);
        params.put("oaid", AppUtil.getOaid());
        params.put("imei", DeviceInfo.getInstance().getImei());
        params.put("android", AppUtil.getAndroidId());
        params.put("gameid", AppUtil.getMetaData(SdkConstants.gameIdKey));
        params.put("pkgbnd", AppUtil.getContext().getPackageName());
        params.put("sdkver", SdkConstants.sdkVersion);
        params.put("os", SdkConstants.osType);
        params.put("lang", Locale.getDefault().getLanguage());
        String osver = Build.VERSION.RELEASE;
        params.put("osver", osver);
        String exmodel = Build.MODEL;
        params.put("exmodel", exmodel);
        params.put("versioncode", AppUtil.getVersionCode());
        params.put("adid", DeviceInfo.getInstance().getAdId());
        params.put("pkgid", DeviceInfo.getInstance().getPackageId());
        params.put("extend_id",YLManager.getInstance().getPromotionId());
        params.put("uid",YLManager.getInstance().getUserBean().getUid());

        // Without role data the same seven keys are sent with "0", so the key set does not depend
        // on whether a role is known.
        if(YLManager.getInstance().getYLUserExtraData() != null){
            params.put("roleId",YLManager.getInstance().getYLUserExtraData().getRoleID());
            params.put("roleName",YLManager.getInstance().getYLUserExtraData().getRoleName());
            params.put("roleLevel",YLManager.getInstance().getYLUserExtraData().getRoleLevel());
            params.put("roleCreateTime",YLManager.getInstance().getYLUserExtraData().getRoleCreateTime());
            params.put("serverId",YLManager.getInstance().getYLUserExtraData().getServerID());
            params.put("serverName",YLManager.getInstance().getYLUserExtraData().getServerName());
            params.put("sex",YLManager.getInstance().getYLUserExtraData().getGender());
        }else{
            params.put("roleId","0");
            params.put("roleName","0");
            params.put("roleLevel","0");
            params.put("roleCreateTime","0");
            params.put("serverId","0");
            params.put("serverName","0");
            params.put("sex","0");
        }

        params.put("brand", Build.BRAND);
        // These repeat the exmodel and osver values under other keys; sdkInt is the API level.
        params.put("model", exmodel);
        params.put("sdkInt", Build.VERSION.SDK_INT);
        params.put("relese", osver);

        for (String key : params.keySet()) {
            // A null value becomes the text "null"; Uri.encode escapes '&' and '=' inside values
            // so they cannot split pairs.
            paramsStringBuilder.append(key).append("=").append(Uri.encode(String.valueOf(params.get(key)))).append("&");
        }

        paramsStringBuilder.append("screenResolution=");
        return paramsStringBuilder.toString();
    }

    public void openFileChooser(
            ValueCallback<Uri> filePathCallback,
            ValueCallback<Uri[]> filePathCallbacks,
            boolean allowsMultiple) {
        try {
            // An earlier request still waiting is answered with null before its callback is
            // replaced, so it is not left pending.
            if (this.filePathCallback != null) { // 释放上次未响应完成回调
                this.filePathCallback.onReceiveValue(null);
            }
            this.filePathCallback = filePathCallback; // 保存新的回调
            if (this.filePathCallbacks != null) { // 释放上次未响应完成回调
                this.filePathCallbacks.onReceiveValue(null);
            }
            this.filePathCallbacks = filePathCallbacks; // 保存新的回调

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // EXTRA_ALLOW_MULTIPLE is added only on API 18 and above, and only when the page asked
            // for several files.
            if (allowsMultiple && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }

            intent.setType("*/*");  // 设置文件类型
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            ((Activity)context).startActivityForResult(intent, 50000);

        } catch (Exception e) {
            // Any failure while launching, such as no app to handle the intent, is only printed;
            // the callbacks just stored stay pending.
            e.printStackTrace();
        }
    }

    public void handleFileResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // 50000 matches the code used in openFileChooser; other request codes are ignored, so the
        // host can forward every result here.
        if (requestCode == 50000) { // 选中文件后，WebView加载指定文件
            try {
                if (resultCode == Activity.RESULT_OK) {
                    if (null == intent) {
                        return;
                    }
                    // The single-URI callback is checked first; only when it is null is the array
                    // callback answered.
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(intent.getData());
                        filePathCallback = null;
                    } else if (filePathCallbacks != null) {
                        Uri[] results = null;
                        try {
                            // A single pick arrives as the data string and gives a one-element
                            // array; otherwise each ClipData item is copied, so three picked files
                            // give three URIs. If neither is present, results stays null and null
                            // is delivered.
                            if (intent.getDataString() != null) {
                                results = new Uri[]{Uri.parse(intent.getDataString())};
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    if (intent.getClipData() != null) {
                                        results = new Uri[intent.getClipData().getItemCount()];
                                        for (int i = 0; i < results.length; i++) {
                                            results[i] = intent.getClipData().getItemAt(i).getUri();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        filePathCallbacks.onReceiveValue(results);
                        // Cleared after answering so the next openFileChooser does not answer it a
                        // second time.
                        filePathCallbacks = null;
                    }
                } else {
                    // Cancelled or failed picks answer with null, which tells the page that no
                    // file was chosen.
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    } else if (filePathCallbacks != null) {
                        filePathCallbacks.onReceiveValue(null);
                        filePathCallbacks = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
