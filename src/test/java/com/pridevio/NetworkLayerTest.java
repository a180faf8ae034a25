package com.pridevio;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.fenmevel.core.model.PayBean;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
}
