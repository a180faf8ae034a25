package com.pridevio;

import com.fenmevel.core.model.PackageDetailBean;
import com.pridevio.sdk.base.BaseOnDetailListener;

/**
 * 一键登录监听
 * @see PhoneLoginCallback
 */
public interface PhoneLoginCallback extends BaseOnDetailListener {
    /**
     * Optional hook that does nothing unless overridden.
     */
    default void onSuccessPrivacyUrl(PackageDetailBean packageDetailBean){

    }
}
