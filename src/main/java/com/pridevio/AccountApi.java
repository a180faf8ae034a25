/*
 * Wraps the account and package-configuration HTTP calls: each method fills a parameter map,
 * passes it through the inherited buildEncryptedParams, turns it into a query string with
 * HttpUtils.buildQuery and sends it with the inherited request helpers. Responses are JSON
 * envelopes parsed into BaseBean, and any HTTP status other than 200 yields null.
 */
package com.pridevio;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.common.Log;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.model.RandomAccountBean;

import java.util.HashMap;
import java.util.Map;

public class AccountApi extends RequestParams {

    /**
     * Returns null when gameId is empty, when the HTTP status is not 200 or when the envelope code
     * is not 200; only a fully successful response clears the first-use flag.
     */
    public PackageDetailBean fetchPackageDetail(Context context, String gameId) throws Exception {

        if ("".equals(gameId)) {
            Log.d("不存在gameId");
            return null;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pkgbnd", context.getPackageName());
        params.put("gameid", gameId);
        // actived is 0 until a fetch succeeds, because the first-use flag is cleared in the
        // success branch below, so later calls send 1.
        params.put("actived", AccountStore.isFirstUse(context) ? 0 : 1);
        Map<String, Object> map = buildEncryptedParams(params);
        // Unlike the POST calls below, this one goes through requestWithToken as a GET with the
        // parameters in the query string and an empty body.
        StatusInfo statusInfo = requestWithToken(RequestParams.DETAIL_URL, HttpUtils.buildQuery(map), "", HttpClient.HttpMethod.GET);
        if (statusInfo.code == 200) {
            Log.d("result:" + statusInfo.message);
            BaseBean<PackageDetailBean> baseBean = JsonUtils.fromJson(statusInfo.message, new TypeToken<BaseBean<PackageDetailBean>>() {

            }.getType());
            if (baseBean.getCode() == 200) {
                AccountStore.setFirstUse(context, false);
                return baseBean.getResult();
            }

        }
        return null;
    }


    /* 随机账号 */
    public RandomAccountBean fetchRandomAccount() {
        Map<String, Object> map = buildEncryptedParams(new HashMap<String, Object>());
        StatusInfo statusInfo = post(YLManager.getInstance().getSDKUrl() + "/users/random",
                HttpUtils.buildQuery(map));
        if (statusInfo.code == 200) {
            Log.d("result:" + statusInfo.message);
            BaseBean<RandomAccountBean> baseBean = JsonUtils.fromJson(statusInfo.message, new TypeToken<BaseBean<RandomAccountBean>>() {

            }.getType());

            if (baseBean.getCode() == 200) {
                return baseBean.getResult();
            }
        }
        return null;
    }


    /**
     * 忘记密码
     *
     * @param username
     * @param password
     * @param verify
     */
    public BaseBean forgetPassword(String username, String password, String verify) {
        Map<String, Object> params = new HashMap<>();
        params.put("verify", verify);
        params.put("password", password);
        params.put("username", username);
        Map<String, Object> encrypted = buildEncryptedParams(params);

        // The envelope is returned whatever its code, so the caller must check getCode itself;
        // only a non-200 HTTP status gives null.
        StatusInfo statusInfo = post(YLManager.getInstance().getSDKUrl() + "/users/forgetPwd",
                HttpUtils.buildQuery(encrypted));
        if (statusInfo.code == 200) {

            return JsonUtils.fromJson(statusInfo.message, BaseBean.class);


        }
        return null;
    }


    /* 发送验证码 */
    public BaseBean sendVerifyCode(ContactType contactType, SmsScene smsScene, String username) {
        Map<String, Object> params = new HashMap<>();
        // driver comes from the ContactType value and type from the SmsScene value; as in
        // forgetPassword, the response envelope is returned without checking its code.
        params.put("driver", contactType.getValue());
        params.put("type", smsScene.getValue());
        params.put("username", username);
        Map<String, Object> map = buildEncryptedParams(params);
        StatusInfo statusInfo = post(YLManager.getInstance().getSDKUrl()
                        + "/users/sendVerifyCode",
                HttpUtils.buildQuery(map));
        if (statusInfo.code == 200) {
            Log.d("result:" + statusInfo.message);
            return JsonUtils.fromJson(statusInfo.message, BaseBean.class);

        }

        return null;
    }


}
