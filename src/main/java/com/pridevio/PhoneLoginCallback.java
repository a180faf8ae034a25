/*
 * Detail listener whose privacy-URL success hook does nothing unless an implementer overrides it.
 */
package com.pridevio;

import com.fenmevel.core.model.PackageDetailBean;
import com.pridevio.sdk.base.BaseOnDetailListener;

/**
 * 用户协议地址监听
 */
public interface PhoneLoginCallback extends BaseOnDetailListener {
    default void onSuccessPrivacyUrl(PackageDetailBean packageDetailBean){

    }
}
