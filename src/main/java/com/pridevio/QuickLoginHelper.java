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

    public void quickLogin(String orderID, String source, String channelId, String ip) {

        final LoadingDialog loadingDialog = new LoadingDialog(context, ResourceFinder.getInstance(context).getStyleId("yj_LoginDialog"));
        loadingDialog.show();
        ApiClient.getInstance().requestPay(orderID, source,channelId, ip,new ResultCallback2<BaseBean>() {

            @Override
            public void onResult(String url, BaseBean responseBean) {
                loadingDialog.dismiss();
                if (responseBean != null) {
                    listener.onResult(220, responseBean);
                }
            }
        });
    }
    public void passwordLogin(String account, String password) {
        final LoadingDialog loadingDialog = new LoadingDialog(context, ResourceFinder.getInstance(context).getStyleId("yj_LoginDialog"));
        loadingDialog.show();
        ApiClient.getInstance().requestServerAction(account, password, new ResultCallback2<BaseBean>() {

            @Override
            public void onResult(String url, BaseBean responseBean) {
                loadingDialog.dismiss();
                if (responseBean != null) {
                    listener.onResult(202, responseBean);

                }
            }
        });
    }
}
