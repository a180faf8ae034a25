// Stands in for the outside media statistics plugin (an ad media's conversion SDK, type "jrtt") that the SDK's
// statistics manager (XJStatistics) finds under com.pridevio.sdk.routers; the media's SDK and servers can't be had.
package com.pridevio.sdk.routers;

import android.app.Activity;

import com.pridevio.sdk.base.MWStatistics;
import com.pridevio.sdk.base.ReportData;
import com.pridevio.sdk.connector.IRouteLoad;

import java.util.HashMap;

/**
 * Once started (init) it reports each event it takes to the media, and hands it to the SDK's ReportData so the game
 * server hears of it; before that, events are dropped.
 */
public class MediaStatisticsPlugin implements IRouteLoad, MWStatistics {
    private ReportData reportData;

    @Override
    public void onInitStatistics(HashMap<String, Object> data) {
        data.put("media", this);
    }

    @Override
    public String sdkType() {
        return "jrtt";
    }

    /** params: the statistics app id and app name (and serial number) the SDK was set up with. */
    @Override
    public void init(Activity platform, boolean isLogOpen, ReportData reportData, String... params) {
        this.reportData = reportData;
        report("activate", "appid", params.length > 0 ? params[0] : "", "appname", params.length > 1 ? params[1] : "");
    }

    /** The SDK's callers pass the registration method first, then the new user's id. */
    @Override
    public void registered(String method, String userId) {
        report("register", "method", method, "uid", userId);
    }

    @Override
    public void levelLog(int level) {
        report("update_level", "level", String.valueOf(level));
    }

    @Override
    public void creatingRole(String roleName) {
        report("create_role", "role_name", roleName);
    }

    @Override
    public void pay(String currencyName, String orderNo, String role, boolean payState, int currencyAmount, String gameCoin) {
        report("purchase", "currency", currencyName, "order_no", orderNo, "role", role, "success", String.valueOf(payState),
                "amount", String.valueOf(currencyAmount), "game_coin", gameCoin);
    }

    private void report(String event, String... pairs) {
        if (reportData == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("event", event);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        reportData.report(sdkType(), params);
    }
}
