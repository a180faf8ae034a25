/*
 * Builds the account requests. Each method fills a form map and replaces it with the result of the
 * inherited buildEncryptedParams. It sends that map as a query string and parses a 200 response
 * into a BaseBean, returning null otherwise. Login, registration and real-name calls post to paths
 * under the SDK URL, and among these posts only loginByUid and authRealName attach a token.
 * reportUserData differs: it skips buildEncryptedParams, adds device parameters, sends a GET to
 * the report URL with an empty token, and only logs success.
 */
package com.pridevio;

import com.google.gson.reflect.TypeToken;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLUserExtraData;
import com.fenmevel.core.common.Log;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.UserBean;

import java.util.HashMap;
import java.util.Map;

public class UserApi extends RequestParams {

    public BaseBean<UserBean> loginMobile(String mobile, String verifyCodeOrPwd, boolean loginByVerify) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", mobile);
        // The flag chooses both the field name and the type: true sends verify with type "mobile",
        // false sends password with type "mobilePwd". The mobile number always goes as username.
        if (loginByVerify) {
            params.put("verify", verifyCodeOrPwd);
            params.put("type", "mobile");
        } else {
            params.put("password", verifyCodeOrPwd);
            params.put("type", "mobilePwd");
        }

        params = buildEncryptedParams(params);

        StatusInfo response = post(YLManager.getInstance().getSDKUrl() + "/users/login", HttpUtils.buildQuery(params));
        if (response.code == 200) {
            return JsonUtils.fromJson(response.message, new TypeToken<BaseBean<UserBean>>(){}.getType());
        }
        return null;
    }

    /**
     * Uses the same endpoint as loginMobile but sends no type field.
     */
    public BaseBean<UserBean> loginByPassword( String account, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", account);
        params.put("password", password);

        params = buildEncryptedParams(params);

        StatusInfo response = post(YLManager.getInstance().getSDKUrl() + "/users/login", HttpUtils.buildQuery(params));
        if (response.code == 200) {
            return JsonUtils.fromJson(response.message, new TypeToken<BaseBean<UserBean>>(){}.getType());
        }
        return null;
    }


    public BaseBean<UserBean> register(String username, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params = buildEncryptedParams(params);
        StatusInfo response = post(YLManager.getInstance().getSDKUrl() + "/users/reg", HttpUtils.buildQuery(params));
        if (response.code == 200) {
            Log.d("result:" + response.message);
            return JsonUtils.fromJson(response.message, new TypeToken<BaseBean<UserBean>>(){}.getType());
        }
        return null;
    }

    /**
     * The token comes from the caller rather than the stored user bean, so this works without a
     * current user. The body carries only uid.
     */
    public  BaseBean<UserBean> loginByUid(String accessToken, String uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params = buildEncryptedParams(params);
        StatusInfo response = postWithToken(YLManager.getInstance().getSDKUrl() + "/users/login", HttpUtils.buildQuery(params), accessToken);
        if (response.code == 200) {
            return JsonUtils.fromJson(response.message, new TypeToken<BaseBean<UserBean>>(){}.getType());
        }
        return null;
    }

    public BaseBean authRealName( String realName, String idCard) {
        Map<String, Object> params = new HashMap<>();
        params.put("realname", realName);
        params.put("idcard", idCard);
        // Needs a current user bean, which is dereferenced here for uid and again for the token.
        params.put("uid", YLManager.getInstance().getUserBean().getUid());

        params = buildEncryptedParams(params);

        StatusInfo response = postWithToken(YLManager.getInstance().getSDKUrl() + "/users/auths", HttpUtils.buildQuery(params), YLManager.getInstance().getUserBean().getToken());
        if (response.code == 200) {
            // Parsed into a raw BaseBean with no generic argument, so its payload is not given a
            // specific type.
            return JsonUtils.fromJson(response.message, BaseBean.class);
        }
        return null;
    }

    public void reportUserData(YLUserExtraData extraData) {
        Map<String, Object> params = new HashMap<>();

        // Maps dataType codes 1 to 5 to action names, and any other value sends "noAct"; for
        // example, 4 sends act=roleUp.
        switch (extraData.getDataType()) {
            case 1:
                params.put("act", "enterServer");
                break;
            case 2:
                params.put("act", "createRole");
                break;
            case 3:
                params.put("act", "enterGame");
                break;
            case 4:
                params.put("act", "roleUp");
                break;
            case 5:
                params.put("act", "exitGame");
                break;
            default:
                params.put("act", "noAct");
                break;
        }
        params.put("appv", SdkConstants.appVersion);
        params.put("uid", YLManager.getInstance().getUserBean().getUid());
        params.put("roleid", extraData.getRoleID());
        params.put("rolename", extraData.getRoleName());
        params.put("rolelevel", extraData.getRoleLevel());
        params.put("sid", extraData.getServerID());
        params.put("servername", extraData.getServerName());

        // putAll runs after the role fields, so a device parameter with the same key as one of
        // them overwrites it.
        final Map<String, Object> deviceInfo = buildDeviceParams();
        params.putAll(deviceInfo);
        // The result is only logged; a non-200 status or a failure leaves no trace for the caller.
        StatusInfo response = requestWithToken(YLManager.getInstance().getReportUrl() + "/comapi", HttpUtils.buildQuery(params),"", HttpClient.HttpMethod.GET);
        if (response.code == 200) {
            Log.d("submitData success:" + extraData.getDataType());
        }
    }
}
