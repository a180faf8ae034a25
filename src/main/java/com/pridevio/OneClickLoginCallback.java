/*
 * Handles the outcome of a one-click login. On success it saves the user, hands a SUCCESS token to
 * the game's login callback, then opens either the real-name check or the after-login notice, and
 * shows the floating view. On failure it shows the message as a toast and reopens the login dialog
 * through the holder's adapter.
 */
package com.pridevio;

import android.widget.Toast;

import com.fenmevel.core.YJReturnCode;
import com.fenmevel.core.YJToken;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.utils.ToastUtils;
import com.pridevio.sdk.plugins.XJStatistics;

public class OneClickLoginCallback implements AccountView {

    public final LoginClickListener holder;

    public OneClickLoginCallback(LoginClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onLoggedIn(UserBean userBean) {

        AccountStore.saveUserBean(AppUtil.getContext(), AppUtil.toJson(userBean));

        YLManager.getInstance().setUserBean(userBean);

        // The token carries the user's uid, username and sign, and the game callback gets it
        // before any dialog opens.
        YJToken yjToken = new YJToken();
        yjToken.setCode(YJReturnCode.SUCCESS);
        yjToken.setUserID(userBean.getUid());
        yjToken.setUsername(userBean.getUsername());
        yjToken.setSign(userBean.getSign());
        YLManager.getInstance().sdkCallBack.onLoginResult(yjToken);

        // Real-name check when the user is unverified, except when authtype is 3. The first
        // argument is false only for authtype 1. Otherwise the after-login notice, when its state is 1.
        if (userBean.getIsauth() == 0 && YLManager.getInstance().packageDetailBean.getAuthtype() != 3) {
            RealNameAuthDialog realNameDialog = new RealNameAuthDialog();
            // For example, authtype 2 passes true here and authtype 1 passes false; authtype 3
            // never reaches this line.
            realNameDialog.setDialogArgs(YLManager.getInstance().packageDetailBean.getAuthtype() != 1, -1, false);
            realNameDialog.showDialog(YLManager.getInstance().getActivity());
        } else if (YLManager.getInstance().getPackageDetailBean().getAfter_notice().getState() == 1) {
            new AfterNoticeDialog(YLManager.getInstance().getActivity()).show();
        }
        // When isfst is 1, a phoneRegister registration is reported with the uid, after the
        // new-account toast.
        if (userBean.getIsfst() == 1) {
            ToastUtils.toastShow(holder.activity, "当前手机号暂无注册记录，已注册为新账号，如有疑问，请联系客服");
            XJStatistics.getInstance().registered("phoneRegister", userBean.getUid());

        }
        YLManager.getInstance().showFloat();

    }

    @Override
    public void onFailure(String s) {
        Toast.makeText(holder.activity, s, Toast.LENGTH_SHORT).show();

        holder.adapter.showLoginDialog(holder.activity);
    }
}
