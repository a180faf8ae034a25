package com.pridevio.xingjiademo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher activity. It starts MainActivity and stays beneath it; MainActivity finishes it through
 * instance once the game page has loaded.
 */
public class SplashActivity extends Activity {
    public static SplashActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        startActivity(new Intent(this, MainActivity.class));
    }
}
