/*
 * Sends two account requests to the SDK server. Each one builds a parameter map and runs it
 * through buildEncryptedParams, then turns the result into a query string and issues a GET with a
 * token through requestWithToken. A 200 status has its body parsed into a BaseBean. Every other
 * status yields null, so callers must treat null as a failed request.
 */
package com.pridevio;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.BaseBean;

import java.util.HashMap;
import java.util.Map;

public class AccountSecurityApi extends RequestParams {

    /**
     * 重置密码
     */
    public BaseBean resetPassword(String uid, String oldPassword, String newPassword, final String token) {

        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("oldpassword", oldPassword);
        params.put("password", newPassword);
        // Only the map returned by buildEncryptedParams is turned into the query, not the plain
        // uid, oldpassword and password entries built above.
        Map<String, Object> paramsExtra = buildEncryptedParams(params);

        StatusInfo status = requestWithToken(String.format("%s/users/resetPwd", YLManager.getInstance().getSDKUrl()), HttpUtils.buildQuery(paramsExtra), token, HttpClient.HttpMethod.GET);
        if (status.code == 200) {
            return JsonUtils.fromJson(status.message, BaseBean.class);
        }
        return null;
    }

    /**
     * 绑定手机号接口
     */
    public BaseBean bindMobile(String mobile, String verify) {
        Map<String, Object> params = new HashMap<>();
        // The uid here and the token below both come from YLManager's current user bean, so
        // getUserBean must return a user before this is called.
        params.put("uid", YLManager.getInstance().getUserBean().getUid());
        params.put("type", "mobile");
        params.put("value", mobile);
        params.put("verify", verify);
        Map<String, Object> paramsExtra = buildEncryptedParams(params);

        StatusInfo status = requestWithToken(String.format("%s/users/bind", YLManager.getInstance().getSDKUrl()), HttpUtils.buildQuery(paramsExtra), YLManager.getInstance().getUserBean().getToken(), HttpClient.HttpMethod.GET);
        if (status.code == 200) {
            return JsonUtils.fromJson(status.message, BaseBean.class);
        }
        return null;
    }
}
