package com.pridevio.sdk.callback;

/**
 * 支付状态回调
 */
public interface PayStatusCallBack {
    /**
     * 充值成功时候的回调
     */
    void paySuccessful();

    /**
     * 充值失败时候的回调
     */
    void payFailed();

    /**
     * 关闭充值
     */
    default void closePay() {
    }

    /**
     * 实名认证回调
     *
     * @param phase 认证结果返回码 0: 验证成功;1：登录时登录账号未进行实名且离线超过90分钟; <br>
     *              2：登录时登录账号未进行实名认证;3 点击游戏内购买时进行实名认证; <br>
     *              4 游戏内跳转管理中心进行实名认证;5 管理中心登录上账号之后进行实名认证;<br>
     *              6 未成年人离线 90 分钟在线超过 3 小时强制退出游戏; <br>
     *              7 账号使用时间超过每天 22 点到次日 8 点为非法时间,将无法登录
     *              17:未实名认证(离线+游戏中)
     *              18:实名超过离线时间(离线+游戏中)
     *              19:成人账号(离线+游戏中)
     *              1001:离线超过退出游戏
     * @param msg   无中文描述
     */
    default void verificationData(int phase, String msg) {
    }
}
