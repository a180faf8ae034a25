/*
 * Application subclass that adds nothing to YLGameApplication's own setup.
 */
package com.pridevio.xingjiademo;

import com.fenmevel.core.YLGameApplication;

public class MyApplication extends YLGameApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
