/*
 * Resolves xml/file_paths by name at runtime, checks that the id equals both the SDK's and the
 * app's R constant, and checks that the resource parses to a root element named paths.
 */
package com.pridevio.xingjiademo;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.XmlResourceParser;
import org.robolectric.RuntimeEnvironment;
import com.pridevio.stub.host.AppHost;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class BuildResourcesTest {
    @Rule
    public final ExternalResource host = AppHost.host();

    /** The hand-written SDK R must agree with what aapt assigned through res/values/public.xml. */
    @Test
    public void handWrittenFilePathsIdResolvesToTheXml() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int id = context.getResources().getIdentifier("file_paths", "xml", context.getPackageName());
        assertEquals(com.pridevio.other.sdk.R.xml.file_paths, id);
        assertEquals(R.xml.file_paths, id);
        try (XmlResourceParser parser = context.getResources().getXml(id)) {
            int event;
            // Skips events up to the first start tag. Stopping at END_DOCUMENT keeps an empty
            // document from looping forever; getName then returns null, so the assertion below
            // fails.
            while ((event = parser.next()) != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) { }
            assertEquals("paths", parser.getName());
        }
    }
}
