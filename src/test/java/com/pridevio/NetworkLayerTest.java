package com.pridevio;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.UserBean;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkLayerTest {

    /** Base64 '+' and role names with '&' or spaces must reach the server unchanged. */
    @Test
    public void buildQueryEncodesValues() throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("envkeydata", "ab+c/d==");
        params.put("rolename", "A&B C=1");
        String query = HttpUtils.buildQuery(params);
        assertEquals(2, query.split("&").length);
        assertEquals("ab+c/d==", URLDecoder.decode(query.split("&")[0].substring("envkeydata=".length()), "UTF-8"));
        assertEquals("A&B C=1", URLDecoder.decode(query.split("&")[1].substring("rolename=".length()), "UTF-8"));
    }

    /** A pending order with a pay domain is kept, and keeps the orders saved before it. */
    @Test
    public void pendingOrdersWithDomainAreSaved() {
        LocalCache.init(RuntimeEnvironment.getApplication());
        LocalCache.savePayOrder("7", JsonUtils.fromJson("{\"out_trade_no\":\"o1\",\"domain\":{\"pay\":\"https://pay.a.example\"}}", PayBean.class));
        LocalCache.savePayOrder("7", JsonUtils.fromJson("{\"out_trade_no\":\"o2\",\"domain\":{\"pay\":\"https://pay.b.example\"}}", PayBean.class));
        LinkedHashMap<String, PayBean> orders = LocalCache.getPayOrders("7");
        assertEquals(2, orders.size());
        assertEquals("https://pay.a.example", orders.get("o1").getDomain().getPay());
    }

    /** Code 200 hands the exact result JSON on; other codes reach the view through the request code. */
    @Test
    public void envelopeRoutesByCode() {
        final List<String> seen = new ArrayList<>();
        AccountPresenter presenter = new AccountPresenter();
        presenter.loginView = new AccountView() {
            @Override
            public void onFailure(String msg) {
                seen.add("failure:" + msg);
            }

            @Override
            public void onAccountBound(UserBean userBean) {
                seen.add("bound:" + userBean.getUid() + ":" + userBean.getInstime());
            }
        };
        NetResponseCallback callback = new NetResponseCallback(2007, presenter,
                s -> presenter.onSuccessPhoneNumberOperatorLogin(JsonUtils.fromJson(s, UserBean.class)));
        callback.onResponse(null, Response.success(body("{\"code\":200,\"msg\":\"ok\",\"result\":{\"uid\":\"9\",\"instime\":9007199254740993}}")));
        callback.onResponse(null, Response.success(body("{\"code\":4001,\"msg\":\"token expired\"}")));
        callback.onResponse(null, Response.error(502, body("")));
        callback.onFailure(null, new java.io.IOException("timeout"));
        assertEquals(4, seen.size());
        assertEquals("bound:9:9007199254740993", seen.get(0));
        assertEquals("failure:token expired", seen.get(1));
        assertEquals("failure:timeout", seen.get(3));
    }

    private static ResponseBody body(String json) {
        return ResponseBody.create(MediaType.parse("application/json"), json);
    }
}
