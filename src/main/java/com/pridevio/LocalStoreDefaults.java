/*
 * Two static methods that accept a local cache and a payment bean; their bodies do nothing, so
 * calling them has no side effect.
 */
package com.pridevio;

import com.fenmevel.core.model.PayBean;

public final class LocalStoreDefaults {

    public static void savePayOrderDefault(LocalCache localStore, PayBean payBean) {
    }

    public static void removePayOrderDefault(LocalCache localStore, PayBean payBean) {
    }
}
