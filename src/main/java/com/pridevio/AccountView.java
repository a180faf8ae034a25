package com.pridevio;

import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.base.BaseView;

public interface AccountView extends BaseView {
    default void onChannelLogin(UserBean userBean) {

    }

    default void onOperatorLogin(UserBean userBean) {

    }
}
