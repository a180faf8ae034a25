/*
 * View contract whose cancellation and phone change callbacks default to no-ops, so an implementer
 * overrides only those it needs.
 */
package com.pridevio;

import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.base.BaseView;

public interface LoginView extends BaseView {

    default void onAccountCancelled() {

    }

    default void onPhoneChanged(UserBean userBean) {

    }
}
