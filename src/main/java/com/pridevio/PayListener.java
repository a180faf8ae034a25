/*
 * Pay callback view whose two channel-order hooks default to doing nothing, so implementers
 * override only what they need.
 */
package com.pridevio;

import com.fenmevel.core.model.PayBean;
import com.pridevio.sdk.base.BaseView;

public interface PayListener extends BaseView {

	default void onChannelOrderNotified(PayBean bean) {

	}

	default void onChannelOrderCreated(PayBean bean) {

	}

}
