/*
 * Runs password reset and mobile binding requests behind a loading dialog. Each non-null reply
 * goes to one BaseDialogCallback under a fixed result code, 220 for reset and 202 for binding,
 * whatever the reply's own code.
 */
package com.pridevio;

import android.content.Context;

import com.fenmevel.core.model.BaseBean;

public class QuickLoginHelper {

    public Context context;
    public void setListener(BaseDialogCallback listener) {
        this.listener = listener;
    }

    public BaseDialogCallback listener;

    public QuickLoginHelper(Context context) {
        this.context = context;
    }

    public void resetPassword(String uid, String oldPassword, String newPassword, String token) {

        // The dialog is dismissed on any reply, null included, before the listener runs, and
        // setListener must have been called first.
        final LoadingDialog loadingDialog = new LoadingDialog(context, ResourceFinder.getInstance(context).getStyleId("yj_LoginDialog"));
        loadingDialog.show();
        ApiClient.getInstance().resetPassword(uid, oldPassword,newPassword, token,new RequestCallback<BaseBean>() {

            @Override
            public void onResult(String tag, BaseBean responseBean) {
                loadingDialog.dismiss();
                if (responseBean != null) {
                    listener.onResult(220, responseBean);
                }
            }
        });
    }
    public void bindMobile(String mobile, String verifyCode) {
        final LoadingDialog loadingDialog = new LoadingDialog(context, ResourceFinder.getInstance(context).getStyleId("yj_LoginDialog"));
        loadingDialog.show();
        // The server code is not checked here, so a failed reply also reaches the listener under
        // 202.
        ApiClient.getInstance().bindMobile(mobile, verifyCode, new RequestCallback<BaseBean>() {

            @Override
            public void onResult(String tag, BaseBean responseBean) {
                loadingDialog.dismiss();
                if (responseBean != null) {
                    listener.onResult(202, responseBean);

                }
            }
        });
    }
}
