/*
 * View contract whose two login callbacks default to no-ops, so an implementer overrides only
 * those it needs.
 */
package com.pridevio;

import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.base.BaseView;

public interface AccountView extends BaseView {
    default void onChannelLoggedIn(UserBean userBean) {

    }

    default void onLoggedIn(UserBean userBean) {

    }
}
