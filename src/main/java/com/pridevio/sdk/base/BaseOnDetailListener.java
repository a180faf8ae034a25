package com.pridevio.sdk.base;

/**
 * Failure callback carrying an error code, a response code and a message.
 */
public interface BaseOnDetailListener {

    void onFailure(int errorCode,int responseCode, String errorMessage);
}
