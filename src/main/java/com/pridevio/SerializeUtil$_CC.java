package com.pridevio;

import com.fenmevel.core.model.UserBean;

/**
 * Both methods have empty bodies, so calling them has no effect.
 */
public final class SerializeUtil$_CC {
    public static void ignoreUser(final SerializeUtil util, final UserBean user) {
    }
    public static void skipUser(final SerializeUtil util, final UserBean user) {
    }
}
