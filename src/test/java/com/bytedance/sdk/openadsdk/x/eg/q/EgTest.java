/*
 * Checks that bridge.call maps each call id to one TTAppDownloadListener method and passes the
 * values, in slot order, as that method's arguments. The expected list fixes 221102 to 221106 as
 * active, paused, failed, finished and installed, and 221101 as idle.
 */
package com.bytedance.sdk.openadsdk.x.eg.q;

import static org.junit.Assert.assertEquals;

import com.bykv.eg.eg.eg.eg.q;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class EgTest {

    @Test
    public void relaysEachCallToItsListenerMethodWithItsValues() {
        final List<String> calls = new ArrayList<>();
        eg bridge = new eg(new TTAppDownloadListener() {
            public void onIdle() { calls.add("idle"); }
            // Each listener appends its arguments straight after the name, with no separators.
            public void onDownloadActive(long t, long c, String f, String a) { calls.add("active " + t + c + f + a); }
            public void onDownloadPaused(long t, long c, String f, String a) { calls.add("paused " + t + c + f + a); }
            public void onDownloadFailed(long t, long c, String f, String a) { calls.add("failed " + t + c + f + a); }
            public void onDownloadFinished(long t, String f, String a) { calls.add("finished " + t + f + a); }
            public void onInstalled(String f, String a) { calls.add("installed " + f + a); }
        });
        for (int id = 221102; id <= 221104; id++) {
            bridge.call(id, q.eg(4).eg(0, 9L).eg(1, 4L).eg(2, "g.apk").eg(3, "G").q(), Void.class);
        }
        bridge.call(221105, q.eg(3).eg(0, 9L).eg(1, "g.apk").eg(2, "G").q(), Void.class);
        bridge.call(221106, q.eg(2).eg(0, "g.apk").eg(1, "G").q(), Void.class);
        bridge.call(221101, q.eg, Void.class);
        // This is concatenation, not addition: "active " + 9L + 4L gives "active 94", then "g.apk"
        // and "G". So 9 is the first argument and 4 the second.
        assertEquals(Arrays.asList("active 94g.apkG", "paused 94g.apkG", "failed 94g.apkG",
                "finished 9g.apkG", "installed g.apkG", "idle"), calls);
    }
}
