/*
 * Turns a successful account login into the game's login result: it stores the user in YLManager,
 * then reports a SUCCESS token carrying the user's id, name and sign.
 */
package com.pridevio;

import com.fenmevel.core.YJReturnCode;
import com.fenmevel.core.YJToken;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.UserBean;

public class LoginSuccessCallback implements AccountView {
    @Override
    public void onChannelLoggedIn(UserBean userBean) {
        YLManager.getInstance().setUserBean(userBean);

        YJToken yjToken = new YJToken();
        yjToken.setCode(YJReturnCode.SUCCESS);
        yjToken.setUserID(userBean.getUid());
        yjToken.setUsername(userBean.getUsername());
        yjToken.setSign(userBean.getSign());
        YLManager.getInstance().sdkCallBack.onLoginResult(yjToken);
    }

}
