package com.fenmevel.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.pridevio.DeviceInfo;
import com.pridevio.stub.host.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoreWiringTest {

    @Rule
    public final ExternalResource host = AppHost.host();

    /** The app's start loads the package config that every request carries. */
    @Test
    public void appStartLoadsPackageConfig() {
        assertEquals("1001", DeviceInfo.getInstance().getPackageId());
        assertEquals("100", DeviceInfo.getInstance().getGameId());
    }

    /** login reaches the adapter, which refuses it before init; a second tap inside the click guard is dropped. */
    @Test
    public void loginBeforeInitIsRefusedAndRepeatedTapDropped() {
        YLManager.getInstance().packageDetailBean = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YJAPI.getInstance().login(activity);
        assertEquals("please init frist", ShadowToast.getTextOfLatestToast());
        YJAPI.getInstance().login(activity);
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
