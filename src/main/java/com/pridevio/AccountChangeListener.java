/*
 * Callback for account changes: one hook after a successful account cancellation, one after a
 * phone change that delivers the updated user.
 */
package com.pridevio;

import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.base.BaseOnDetailListener;

public interface AccountChangeListener extends BaseOnDetailListener {
	//注销成功
	void onSuccessAccountCancellation();
	//修改手机号成功
	void onSuccessChangePhone(UserBean userBean);
}
