/*
 * Shows a non-cancelable notice dialog built from the before-notice settings in YLManager's
 * package details, and reports through a MethodPasserCallback when the player may go on.
 * showNotice calls show first, which runs onCreate and initViews, so the views exist before it
 * hides the cancel row or loads the web view. It then stores the callback and may pass and dismiss
 * at once.
 */
package com.pridevio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fenmevel.core.YLManager;
import com.pridevio.sdk.base.BaseDialog;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.utils.MappingDerUtil;

public class BeforeNoticeDialog extends BaseDialog implements View.OnClickListener {
    public Activity activity;
    public MethodPasserCallback callback;
    public Button cancelButton;
    public Button confirmButton;
    public WebView webView;
    public RelativeLayout cancelLayout;

    public BeforeNoticeDialog(Activity activity) {
        super(activity, MappingDerUtil.getResource(activity, "style", "yj_common_dialog"));
        this.activity = activity;
    }

    public final void initViews() {
        webView =  findViewById(MappingDerUtil.getResource(activity, "id", "wv_xj_announcement_view"));
        cancelButton = findViewById(MappingDerUtil.getResource(activity, "id", "btn_xj_announcement_cancel"));
        cancelButton.setOnClickListener(this);
        confirmButton = findViewById(MappingDerUtil.getResource(activity, "id", "btn_xj_announcement_confirm"));
        confirmButton.setOnClickListener(this);
        cancelLayout = findViewById(MappingDerUtil.getResource(activity, "id", "rl_xj_announcement_cancel_layout"));
    }

    @Override
    public void onClick(View view) {
        // Cancel passes whatever the notice settings are.
        if (view == cancelButton) {
            callback.onPass();
            dismiss();
        } else if (view == confirmButton) {
            // With a URL, confirm only opens it through ACTION_VIEW and leaves the dialog up with
            // the callback not called. With an empty URL it passes like cancel.
            if (YLManager.getInstance().packageDetailBean.getBefore_notice().getUrl().length() > 0) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(YLManager.getInstance().packageDetailBean.getBefore_notice().getUrl()));
                activity.startActivity(intent);
            } else {
                callback.onPass();
                dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity, "layout", "xj_before_notice_layout"));
        // Back presses and outside touches cannot close it, so in this class it closes only
        // through the buttons or showNotice.
        setCancelable(false);
        initViews();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    public void showNotice(MethodPasserCallback methodPasserCallback) {
        super.show();
        callback = methodPasserCallback;

        // With no URL, or close equal to 0, the cancel row is hidden and the confirm button is the
        // only way out.
        if (YLManager.getInstance().packageDetailBean.getBefore_notice().getUrl().length() <= 0 || YLManager.getInstance().getPackageDetailBean().getBefore_notice().getClose() == 0) {
            cancelLayout.setVisibility(View.GONE);
        }

        // 当前版本已达到公告指定的版本时直接放行
        if (YLManager.getInstance().getPackageDetailBean().getBefore_notice().getGame_version().length() > 0 && Long.parseLong(YLManager.getInstance().getPackageDetailBean().getBefore_notice().getGame_version()) <= AppUtil.getVersionCode() && YLManager.getInstance().packageDetailBean.getBefore_notice().getUrl().length() > 0) {
            // Skipping also needs a non-empty URL. game_version must be numeric, or Long.parseLong
            // throws NumberFormatException. Example: game_version "12" with version code 15 passes
            // here.
            callback.onPass();
            dismiss();
        } else {
            // The text field goes to loadUrl, so the web view treats it as a URL to load.
            webView.loadUrl(YLManager.getInstance().packageDetailBean.getBefore_notice().getText());
        }
    }
}
