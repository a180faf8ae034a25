package com.pridevio;

import android.app.Activity;

/**
 * Holds the activity and adapter of the one-click login that OneClickLoginCallback reports to.
 */
public class LoginClickListener {

    public final SdkAdapter adapter;
    public final Activity activity;

    public LoginClickListener(SdkAdapter adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }
}
