/*
 * A BaseMethodPasser callback that clears DeviceInfo.needInit on failure and, on success, passes
 * the held JsonUtils to JsonUtils.toJson.
 */
package com.pridevio;

import com.pridevio.sdk.base.BaseMethodPasser;

public class JsonPassListener extends BaseMethodPasser {

    public final JsonUtils jsonUtils;

    public JsonPassListener(JsonUtils jsonUtils) {
        this.jsonUtils = jsonUtils;
    }


    @Override
    public void onFail() {
        DeviceInfo.needInit = false;
    }

    @Override
    public void onPass() {
        JsonUtils.toJson(jsonUtils);
    }
}
