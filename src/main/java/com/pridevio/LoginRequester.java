/*
 * Wraps two account API calls, sending an SMS code and recovering a password, and turns each
 * server reply into a numeric result code for a single BaseDialogCallback. setListener must be
 * called before a reply arrives, because both callbacks call the listener directly.
 */
package com.pridevio;

import android.content.Context;

import com.fenmevel.core.model.BaseBean;

public class LoginRequester {
    public Context context;

    public void setListener(BaseDialogCallback listener) {
        this.listener = listener;
    }

    public BaseDialogCallback listener;


    public LoginRequester(Context context) {
        this.context = context;
    }

    /**
     * Shows a loading dialog for the request and dismisses it on any reply. A reply with code 200
     * is passed on under the caller's what code and any other code under 700, while a null reply
     * reaches no listener.
     */
    public void sendSmsCode(final int what, ContactType contactType, final SmsScene scene, String phone) {
        final LoadingDialog loadingDialog = new LoadingDialog(context, ResourceFinder.getInstance(context).getStyleId("yj_LoginDialog"));
        loadingDialog.show();
        ApiClient.getInstance().sendSmsCode(contactType, scene, phone, new RequestCallback<BaseBean>() {

            @Override
            public void onResult(String tag, BaseBean responseBean) {
                loadingDialog.dismiss();
                if(responseBean != null){
                    if(responseBean.getCode() != 200){
                        listener.onResult(700, responseBean);
                        return;
                    }
                    listener.onResult(what, responseBean);
                }
            }
        });
    }
    /**
     * Uses the same code mapping as sendSmsCode but shows no loading dialog, and success is always
     * reported as 210.
     */
    public void forgetPassword(String phone, String password, String verifyCode) {
        ApiClient.getInstance().forgetPassword(phone, password, verifyCode, new RequestCallback<BaseBean>() {

            @Override
            public void onResult(String tag, BaseBean responseBean) {
                if (responseBean != null) {
                    if (responseBean.getCode() != 200) {
                        listener.onResult(700,responseBean);
                        return;
                    }
                    listener.onResult(210, responseBean);
                }
            }
        });
    }

}
