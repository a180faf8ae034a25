package com.pridevio;

import com.fenmevel.core.model.PackageDetailBean;

public final class LoginListener$_CC {
    /**
     * No-op default for onSuccessPrivacyUrl. Both arguments are ignored.
     */
    public static void $default$onSuccessPrivacyUrl(LoginListener _this, PackageDetailBean packageDetailBean) {
    }
}
