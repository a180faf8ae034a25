package com.pridevio;

import com.fenmevel.core.model.UserBean;

/**
 * Both overloads have empty bodies, so calling them has no effect.
 */
public final class ApiCipher$_CC {
    public static void noop(final ApiCipher cipher) {
    }
    public static void noop(final ApiCipher cipher, final UserBean user) {
    }
}
