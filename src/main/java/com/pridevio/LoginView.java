package com.pridevio;

import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.base.BaseView;

public interface LoginView extends BaseView {

    default void onLoginCanceled() {

    }

    default void onUserInfoLoaded(UserBean userBean) {

    }
}
