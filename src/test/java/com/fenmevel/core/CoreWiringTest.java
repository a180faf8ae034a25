package com.fenmevel.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.pridevio.stub.host.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppHost.Runner.class)
public class CoreWiringTest {

    @Rule
    public final ExternalResource host = AppHost.host();

    /** login reaches the adapter, which refuses it before init; a second tap inside the click guard is dropped. */
    @Test
    public void loginBeforeInitIsRefusedAndRepeatedTapDropped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YJAPI.getInstance().login(activity);
        assertEquals("please init frist", ShadowToast.getTextOfLatestToast());
        YJAPI.getInstance().login(activity);
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
