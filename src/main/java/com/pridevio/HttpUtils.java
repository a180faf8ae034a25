/*
 * Helpers for HTTP calls. openConnection returns an unconnected HttpURLConnection with a
 * User-Agent header; buildQuery turns a map into a UTF-8 encoded query string; closeQuietly closes
 * an input stream, output stream or reader and prints any IOException instead of throwing it.
 */
package com.pridevio;

import android.os.Build;
import android.webkit.WebSettings;

import com.fenmevel.core.common.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

// Http工具类
public class HttpUtils {

    public static HttpURLConnection openConnection(String url) throws IOException {
        URL urlObject = new URL(url);
        // Only creates the connection object; no request is sent until the caller connects. The
        // cast throws for a URL whose scheme is not HTTP-based.
        HttpURLConnection urlConnection = (HttpURLConnection) urlObject.openConnection();
        String userAgent = "SampleStudio";
        // Produces "SampleStudio/1", which is appended after "; SHGR " to either base agent.
        String customUserAgent = String.format(userAgent + "/%s", "1");
        // On API 17 and above the base agent is WebView's default agent for this device; older
        // devices get the fixed string below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            urlConnection.setRequestProperty("User-Agent", WebSettings.getDefaultUserAgent(AppUtil.getContext())
                    + "; SHGR " + customUserAgent);
        } else {
            urlConnection.setRequestProperty("User-Agent",
                    "Mozilla/5.0 (Linux; U; Android 2.1-update1; de-de; HTC Desire 1.19.161.5 Build/ERE27) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17"
                    + "; SHGR " + customUserAgent);
        }
        return urlConnection;
    }

    /**
     * Joins pairs with "&" and no trailing separator, in the map's iteration order. For example, a
     * map iterating a=1 then b=2 gives "a=1&b=2". Values are URL-encoded as UTF-8.
     */
    public static String buildQuery(Map<String, Object> params) {
        StringBuffer buffer = new StringBuffer();
        Iterator iterator = params.keySet().iterator();
        while(iterator.hasNext()) {
            Object entryKey = iterator.next();
            try {
                // A key that is not a String throws here; the exception is caught and logged and
                // that pair is left out.
                String key = (String)entryKey;
                Object value = params.get(key);
                // A null value is written as the text "null".
                buffer.append(key).append("=").append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
                if (iterator.hasNext()) {
                    buffer.append("&");
                }
            }catch (Exception e) {
                Log.d(entryKey+" key is error");
            }
        }

        return buffer.toString();
    }

    /**
     * Only the three checked types are closed; null and any other object, such as a Writer, are
     * ignored.
     */
    public static void closeQuietly(Object object) {
        if (object != null && object instanceof InputStream) {
            InputStream inputStream = (InputStream)object;
            try{
                inputStream.close();
            }catch (IOException e) {
                e.printStackTrace();
            }
        } else if (object != null && object instanceof OutputStream) {
            OutputStream outputStream = (OutputStream)object;
            try{
                outputStream.close();
            }catch (IOException e) {
                e.printStackTrace();
            }
        } else if (object != null && object instanceof Reader) {
            Reader reader = (Reader)object;
            try{
                reader.close();
            }catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
