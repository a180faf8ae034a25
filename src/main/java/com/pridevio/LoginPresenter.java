/*
 * Wraps ApiClient login calls. Most calls show a LoadingDialog and dismiss it when the reply
 * arrives. On code 200 the dialog callback gets an action code (100 for password, 218 for phone,
 * 200 for real-name), and logins then run onLoginSuccess, which hands the user to
 * OneClickLoginCallback.onLoggedIn. setCallback must come first for every method that reports to
 * callback.
 */
package com.pridevio;

import android.content.Context;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YJReturnCode;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLUserExtraData;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.base.BasePresenterImpl;

/**
 * Login presenter of the login dialogs: account, phone, auto-login, real-name and role data.
 * Results go back to the dialog through BaseDialogCallback.onResult; a failed request shows its
 * message as a toast (BaseResponseCallback).
 */
public class LoginPresenter extends BasePresenterImpl {

    /**
     * Null until setCallback; quickLogin and uploadExtraData never use it.
     */
    public BaseDialogCallback callback;

    public LoginPresenter(Context context) {
        this.context = context;
    }

    public void setCallback(BaseDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * 账号密码登录，成功回调100，失败回调-100
     */
    public void loginByPassword(String account, String password) {
        final LoadingDialog loadingDialog = showLoading();
        ApiClient.getInstance().loginByPassword(context, account, password, new BaseResponseCallback<BaseBean<UserBean>>() {
            @Override
            public void onResult(String key, BaseBean<UserBean> baseBean) {
                loadingDialog.dismiss();
                if (baseBean != null && baseBean.getCode() == 200) {
                    // The dialog hears 100 before the shared login steps run.
                    callback.onResult(100, baseBean.getResult());
                    onLoginSuccess(baseBean.getResult());
                } else {
                    // A null reply is passed on as is with LOGIN_FAILED.
                    callback.onResult(YJReturnCode.LOGIN_FAILED, baseBean);
                }
            }
        });
    }

    /**
     * 手机号登录（验证码或密码），成功回调218
     */
    public void loginAndRemember(String phone, String codeOrPassword, boolean byCode) {
        final LoadingDialog loadingDialog = showLoading();
        ApiClient.getInstance().loginMobile(phone, codeOrPassword, byCode, new BaseResponseCallback<BaseBean<UserBean>>() {
            @Override
            public void onResult(String key, BaseBean<UserBean> baseBean) {
                loadingDialog.dismiss();
                // A non-200 reply gets no callback here; the loading dialog is still dismissed.
                if (baseBean != null && baseBean.getCode() == 200) {
                    callback.onResult(218, baseBean.getResult());
                    onLoginSuccess(baseBean.getResult());
                }
            }
        });
    }

    /**
     * 自动登录：用保存的token和uid登录，失败时清除保存的账号并回到登录界面
     */
    public void quickLogin(String token, String uid, final YJAPI.SDKCallBack sdkCallBack, int type) {
        // Shows no loading dialog; on success it goes straight to the shared login steps.
        ApiClient.getInstance().loginByUid(context, token, uid, new BaseResponseCallback<BaseBean<UserBean>>() {
            @Override
            public void onResult(String key, BaseBean<UserBean> baseBean) {
                if (baseBean != null && baseBean.getCode() == 200) {
                    onLoginSuccess(baseBean.getResult());
                } else {
                    YJAPI.getInstance().switchAccount(YLManager.getInstance().getActivity());
                }
            }
        });
    }

    /**
     * 实名认证，成功后更新当前用户的实名信息
     */
    public void authenticateRealName(final String realName, final String idCard) {
        final LoadingDialog loadingDialog = showLoading();
        ApiClient.getInstance().authRealName(realName, idCard, new BaseResponseCallback<BaseBean<?>>() {
            @Override
            public void onResult(String key, BaseBean<?> baseBean) {
                loadingDialog.dismiss();
                if (baseBean != null && baseBean.getCode() == 200) {
                    // The Auth is built from the values the user typed, not from the reply, and
                    // isauth is set to 1 in memory.
                    UserBean.Auth auth = new UserBean.Auth();
                    auth.setRealname(realName);
                    auth.setCard(idCard);
                    YLManager.getInstance().getUserBean().setIsauth(1);
                    YLManager.getInstance().getUserBean().setAuth(auth);
                    // The action passed is the reply code, which is always 200 at this point.
                    callback.onResult(baseBean.getCode(), baseBean);
                }
            }
        });
    }

    /**
     * 上报角色数据
     */
    public void uploadExtraData(YLUserExtraData extraData) {
        // Sends the data with no callback; the result is not reported back.
        ApiClient.getInstance().reportUserData(extraData);
    }

    public LoadingDialog showLoading() {
        // The style is looked up by name; the caller owns the returned dialog and must dismiss it.
        LoadingDialog loadingDialog = new LoadingDialog(context, ResourceFinder.getInstance(context).getStyleId("yj_LoginDialog"));
        loadingDialog.show();
        return loadingDialog;
    }

    /**
     * The steps every login ends with, shared with the one-click login: OneClickLoginCallback.
     */
    public void onLoginSuccess(UserBean userBean) {
        // The SDK's current presenter is cast to SdkAdapter and paired with the current activity,
        // so a later failure can show the login dialog again.
        new OneClickLoginCallback(new LoginClickListener((SdkAdapter) YJAPI.getInstance().getmPresenter(),
                YLManager.getInstance().getActivity())).onLoggedIn(userBean);
    }
}
