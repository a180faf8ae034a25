package com.pridevio.sdk.base;

/**
 * Failure callback carrying the request code, a response code and a message.
 */
public interface BaseOnDetailListener {

    void onFailure(int requestCode,int responseCode, String errorMessage);
}
