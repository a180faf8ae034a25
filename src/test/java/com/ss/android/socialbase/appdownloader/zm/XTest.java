/*
 * Serves a 200 by 100 PNG from a JDK HttpServer on a free loopback port, passes its URL to
 * x.eg().eg under key 7, then polls x.eg().eg(7) until a bitmap comes back and checks its size.
 * DownloadComponentManager gets the application context before the call. The server is stopped in
 * finally whether the checks pass or not.
 */
package com.ss.android.socialbase.appdownloader.zm;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** x is a library part the demo app never calls, so it runs under a plain Application. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XTest {

    @Test
    public void cachesAnIconFetchedInTheBackgroundScaledTowards44dp() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The PNG bytes are built once and every request sends the same bytes.
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port; the URL reads it back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", exchange -> {
            // The declared length is the exact byte count, so the body is complete.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            DownloadComponentManager.setAppContext(RuntimeEnvironment.getApplication());
            x.eg().eg(7, "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png");
            // 200 polls of 50 ms allow up to 10 s; if nothing arrives, icon stays null and
            // getWidth throws.
            for (int i = 0; i < 200 && x.eg().eg(7) == null; i++) {
                Thread.sleep(50);
            }
            Bitmap icon = x.eg().eg(7);
            // 200x100 against 44x44 px (density 1): sample size min(round(4.5), round(2.3)) = 2.
            assertEquals(100, icon.getWidth());
            // Both sides are halved: 200 / 2 = 100 and 100 / 2 = 50.
            assertEquals(50, icon.getHeight());
        } finally {
            // stop(0) closes at once without waiting on open exchanges.
            server.stop(0);
        }
    }
}
