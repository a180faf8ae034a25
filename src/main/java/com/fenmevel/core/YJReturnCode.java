/*
 * Integer result codes for SDK operations, held as constants with no behavior. SUCCESS is 0, the
 * two account-change successes are positive, and every other code is negative.
 */
package com.fenmevel.core;

public final class YJReturnCode {

    public static final int CANCEL = -1;
    public static final int INIT_FAILED = -6;
    public static final int LOGIN_FAILED = -100;
    public static final int LOGOUT_ACCOUNT_SUCCESS = 11;
    public static final int LOGOUT_FAILED = -250;
    public static final int NETWORK_FAIL = -3;
    public static final int NOT_LOGIN = -181;
    public static final int PARAM_ILLEGAL = -5;
    public static final int PAY_CANCEL = -152;
    public static final int PAY_FAILED = -150;
    public static final int PAY_ORDER_SUBMITTED = -151;
    /**
     * This value is negative like the failure codes, so callers must compare against it exactly
     * rather than test the sign.
     */
    public static final int PAY_SUCCESS = -153;
    public static final int REGISTER_FAILED = -260;
    public static final int SUCCESS = 0;
    public static final int UNKNOWN = -2;
    public static final int SWITCH_ACCOUNT_SUCCESS = 10;
    public static final int SERVER_ERROR_MSG = -4;


}
