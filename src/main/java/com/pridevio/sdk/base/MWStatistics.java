package com.pridevio.sdk.base;

import java.util.HashMap;

public interface MWStatistics extends MWPlugin {

    /** 注册
     * @param method 注册方式
     * @param userId 游戏中的用户id
     */
    void registered(String method, String userId);

    /***
     *  等级上报
     * @param level
     */
    void levelLog(int level);

    /**
     * 创建角色
     * @param roleName
     */
    void creatingRole(String roleName);

    /**
     * 支付成功回调 上报
     * @param currencyName
     * @param orderNo
     * @param role
     * @param payState
     * @param currencyAmount
     * @param gameCoin
     */
    void pay(String currencyName, String orderNo, String role,  boolean payState,  int currencyAmount,String gameCoin);


    /**
     * Optional custom event, ignored unless overridden.
     */
    default void action(String name, HashMap<String,Object> map){

    }

    /**
     * Abstract, so every statistics plugin must report its own type string.
     */
    String sdkType();

    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){

    }
}
