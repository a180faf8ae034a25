/*
 * Tests three parts of the network layer under Robolectric. It checks HttpUtils.buildQuery
 * escaping, HttpClient against a one-connection loopback server built on a plain ServerSocket, and
 * LocalCache keeping several pay orders under one key.
 */
package com.pridevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenmevel.core.model.PayBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkLayerTest {

    /** Base64 '+' and role names with '&' or spaces must reach the server unchanged. */
    @Test
    public void buildQueryEncodesValues() throws Exception {
        // A LinkedHashMap keeps insertion order, so envkeydata is the first pair and rolename the
        // second.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("envkeydata", "ab+c/d==");
        params.put("rolename", "A&B C=1");
        String query = HttpUtils.buildQuery(params);
        // Two parts means the '&' inside the role name was escaped; left raw, the query would
        // split into three.
        assertEquals(2, query.split("&").length);
        // URLDecoder turns a raw '+' into a space, so getting '+' back shows it was
        // percent-encoded.
        assertEquals("ab+c/d==", URLDecoder.decode(query.split("&")[0].substring("envkeydata=".length()), "UTF-8"));
        assertEquals("A&B C=1", URLDecoder.decode(query.split("&")[1].substring("rolename=".length()), "UTF-8"));
    }

    /** Answers one request with the raw response; returns the request's head and body. */
    private static String[] serve(ServerSocket server, String response) throws IOException {
        try (Socket socket = server.accept()) {
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) head.write(in.read());
            // Matched case-insensitively; with no Content-Length header the body is taken as
            // empty.
            Matcher length = Pattern.compile("(?i)content-length: (\\d+)").matcher(head.toString("ISO-8859-1"));
            byte[] body = in.readNBytes(length.find() ? Integer.parseInt(length.group(1)) : 0);
            // The canned response has no Content-Length and says Connection: close. The client can
            // only find the body's end when the socket closes as the try block exits.
            socket.getOutputStream().write(response.getBytes(StandardCharsets.UTF_8));
            return new String[] {head.toString("ISO-8859-1"), new String(body, StandardCharsets.UTF_8)};
        }
    }

    /** A body without Content-Length is read whole; its cookies go back as "name=value; ..."; an emoji is posted as UTF-8. */
    @Test
    public void httpClientReadsWholeBodiesAndSendsCookiesBack() throws Exception {
        AppUtil.init(RuntimeEnvironment.getApplication());
        // The newline makes a client that reads only the first line fail the equality.
        String body = "{\"code\":200,\n\"msg\":\"ok\"}";
        String response = "HTTP/1.1 200 OK\r\nSet-Cookie: a=1; Path=/; HttpOnly\r\nSet-Cookie: b=2; Path=/\r\nConnection: close\r\n\r\n" + body;
        // One thread runs the two serve tasks in order, so the first post meets the first response
        // and the second post carries its cookies.
        ExecutorService pool = Executors.newSingleThreadExecutor();
        try (ServerSocket server = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            pool.submit(() -> serve(server, response));
            // Only the second request is inspected; its head must hold the cookies the first
            // response set.
            Future<String[]> second = pool.submit(() -> serve(server, response));
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/api";
            HttpClient client = new HttpClient();
            assertEquals(body, client.post(url, "name=a").message);
            // The emoji is a surrogate pair, and serve decodes the body as UTF-8, so it must
            // arrive as that four-byte encoding.
            client.post(url, "name=\uD83D\uDE00");
            Matcher cookie = Pattern.compile("\r\nCookie: (.*)\r\n").matcher(second.get()[0]);
            assertTrue(second.get()[0], cookie.find());
            // Compared as sets, so cookie order is free, but Path and HttpOnly must be left out.
            assertEquals(Set.of("a=1", "b=2"), Set.of(cookie.group(1).split("; ")));
            assertEquals("name=\uD83D\uDE00", second.get()[1]);
        } finally {
            // The server socket has already closed when the try block exits, which ends any accept
            // still waiting; this then stops the pool thread.
            pool.shutdownNow();
        }
    }

    /** A pending order with a pay domain is kept, and keeps the orders saved before it. */
    @Test
    public void pendingOrdersWithDomainAreSaved() {
        LocalCache.init(RuntimeEnvironment.getApplication());
        LocalCache.savePayOrder("7", JsonUtils.fromJson("{\"out_trade_no\":\"o1\",\"domain\":{\"pay\":\"https://pay.a.example\"}}", PayBean.class));
        LocalCache.savePayOrder("7", JsonUtils.fromJson("{\"out_trade_no\":\"o2\",\"domain\":{\"pay\":\"https://pay.b.example\"}}", PayBean.class));
        LinkedHashMap<String, PayBean> orders = LocalCache.getPayOrders("7");
        // Both orders under account "7" are kept, keyed by out_trade_no, and o1 survives o2's
        // save.
        assertEquals(2, orders.size());
        assertEquals("https://pay.a.example", orders.get("o1").getDomain().getPay());
    }
}
