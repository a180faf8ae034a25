/*
 * Builds the payment-order requests. Each method collects form fields and passes them through the
 * inherited buildEncryptedParams. It then posts the query string with the logged-in user's token
 * and parses a 200 response as JSON into a BaseBean. Any other status yields null, which ApiClient
 * forwards to the callback.
 */
package com.pridevio;

import com.google.gson.reflect.TypeToken;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.common.Log;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.PayResultBean;

import java.util.HashMap;
import java.util.Map;

public class PayApi extends RequestParams {

    public BaseBean<PayBean> createOrder(YLPayParams params) {
        Map<String, Object> map = new HashMap<>();

        // uid and, later, the token come from YLManager's current user bean, which is dereferenced
        // directly, so a user must be logged in.
        map.put("uid", YLManager.getInstance().getUserBean().getUid());
        map.put("money",params.getMoney());
        map.put("cburl",  params.getCburl());
        map.put("attach", params.getAttach());
        map.put("sid", params.getSid());
        map.put("servername", params.getServername());
        map.put("roleid", params.getRoleid());
        map.put("rolename", params.getRolename());
        map.put("productid", params.getProductid());
        map.put("productdesc", params.getProductdesc());
        map.put("productname", params.getProductname());
        map.put("vip", params.getVip());
        map.put("istest", params.getIstest());
        // The map returned here replaces the one built above and is what gets sent, so any new
        // field must be put before this line.
        map = buildEncryptedParams(map);

        // The order is created under the pay URL, and the body is the query string
        // HttpUtils.buildQuery builds from the returned map.
        StatusInfo response = postWithToken(YLManager.getInstance().getPayUrl() + "/orders/create", HttpUtils.buildQuery(map), YLManager.getInstance().getUserBean().getToken());
        if (response.code == 200) {
            Log.d("result:" + response.message);
            // The anonymous TypeToken subclass keeps the generic argument PayBean at runtime, so
            // JsonUtils receives the full BaseBean<PayBean> type rather than a raw class.
            return JsonUtils.fromJson(response.message, new TypeToken<BaseBean<PayBean>>(){}.getType());
        }
        return null;
    }

    public BaseBean<PayResultBean> queryOrder(PayBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", YLManager.getInstance().getUserBean().getUid());
        // The order is identified only by the bean's out_trade_no together with the current user's
        // uid.
        params.put("out_trade_no", bean.getOut_trade_no()); // 订单号
        params = buildEncryptedParams(params);

        StatusInfo response = postWithToken(YLManager.getInstance().getReportUrl() + "/orders/getOrder", HttpUtils.buildQuery(params), YLManager.getInstance().getUserBean().getToken());
        if (response.code == 200) {
            return JsonUtils.fromJson(response.message, new TypeToken<BaseBean<PayResultBean>>(){}.getType());
        }
        return null;
    }
}
