package com.pridevio;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridevio.sdk.base.BaseBeanCallBack;
import com.pridevio.sdk.base.BaseOnDetailListener;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads the {code, msg, result} envelope of a ServerApiModel call. Code 200 hands the raw JSON
 * text of result to the success callback; anything else, an HTTP error or a failed call goes to
 * listener.onFailure with the request code first.
 */
public class NetResponseCallback implements Callback<ResponseBody> {

    public final int requestCode;
    public final BaseOnDetailListener listener;
    public final BaseBeanCallBack callBack;

    public NetResponseCallback(int requestCode, BaseOnDetailListener listener, BaseBeanCallBack callBack) {
        this.requestCode = requestCode;
        this.listener = listener;
        this.callBack = callBack;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.isSuccessful() || response.body() == null) {
            listener.onFailure(requestCode, response.code(), response.message());
            return;
        }
        int code;
        String msg;
        JsonElement result;
        try {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            code = body.get("code").getAsInt();
            JsonElement m = body.get("msg");
            msg = m == null || m.isJsonNull() ? "" : m.getAsString();
            result = body.get("result");
        } catch (Exception e) {
            listener.onFailure(requestCode, -1, String.valueOf(e.getMessage()));
            return;
        }
        if (code == 200) {
            // The result is passed on as JSON text, so long numbers reach the bean exactly.
            callBack.onSuccess(String.valueOf(result));
        } else {
            listener.onFailure(requestCode, code, msg);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        listener.onFailure(requestCode, -1, String.valueOf(t.getMessage()));
    }
}
