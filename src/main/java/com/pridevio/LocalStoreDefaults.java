package com.pridevio;

import com.fenmevel.core.model.PayBean;

public final class LocalStoreDefaults {

    public static void savePayOrderDefault(LocalStore localStore, PayBean payBean) {
    }

    public static void removePayOrderDefault(LocalStore localStore, PayBean payBean) {
    }
}
