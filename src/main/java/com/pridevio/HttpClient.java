/*
 * Sends blocking HTTP GET or POST requests over HttpURLConnection and returns a StatusInfo with
 * the status code and either the body or an error text. post, postWithToken, requestWithToken and
 * requestWithCharset each fill in one default and delegate, ending in request with charset utf8
 * and a 20-second timeout. The cookies list is shared state: a 200 response carrying Set-Cookie
 * replaces it, and later requests send its name=value pairs back. All request methods are
 * synchronized on the instance, so one request runs at a time per client. POST bodies go through
 * the inner UtfWriter. Bodies are read by readResponse, or by readGzipResponse and gunzip when
 * gzip-encoded.
 */
package com.pridevio;

import android.text.TextUtils;

import com.fenmevel.core.common.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UTFDataFormatException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

public class HttpClient {
    public enum HttpMethod {
        GET, POST
    }

    /**
     * Null until a 200 response carries cookies; after that it is only replaced, never cleared.
     */
    public List<String> cookies;
    /**
     * Starts empty; setExceptionMap can swap in another map.
     */
    public TreeMap<Integer, Class<? extends Exception>> exceptionMap;

    public HttpClient() {
        cookies = null;
        exceptionMap = new TreeMap<Integer, Class<? extends Exception>>();
        // Passing null leaves the new empty map in place, since setExceptionMap ignores null.
        setExceptionMap(null);
    }

    public synchronized StatusInfo post(String url, String params) {
        // An empty token means no token header is sent.
        return postWithToken(url, params, "");
    }

    public synchronized StatusInfo postWithToken(String url, String params, String token) {
        return requestWithToken(url, params, token, HttpMethod.POST);
    }

    public synchronized StatusInfo requestWithToken(String url, String params, String token, HttpMethod method) {
        return requestWithCharset(url, "utf8", params, token, method);
    }


    public synchronized StatusInfo requestWithCharset(String url,
                                                      String charset, String params, String token, HttpMethod method) {
        // 20000 ms is used as both the connect timeout and the read timeout.
        return request(url, charset, params, token, method, 20000);
    }


    /**
     * 发送请求，返回状态码和响应内容；出错时状态码为408(超时)或444，内容为错误信息
     */
    public synchronized StatusInfo request(String url, String charset, String params, String token, HttpMethod method, int timeout) {
        HttpURLConnection conn = null;
        StatusInfo statusInfo = new StatusInfo();

        try {
            Log.d("YJHttp", "request url--->" + url);
            if (!TextUtils.isEmpty(params) && method == HttpMethod.GET) {
                // For GET the params become the query string, and the changed url is also what the
                // closing log prints.
                url += "?" + params;
                Log.d("YJHttp", method.name() + "params--->" + params);
            }
            conn = HttpUtils.openConnection(url);
            conn.setDoInput(true);
            conn.setRequestMethod(method.toString());
            conn.setUseCaches(false);
            // 使用当前的字符集
            conn.setRequestProperty("Accept-Charset", charset);
            // Advertising gzip is why the response branch below checks Content-Encoding.
            conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
            conn.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Cache-Control", "no-cache");
            conn.setRequestProperty("Pragma", "no-cache");
            if (!TextUtils.isEmpty(token))
                conn.setRequestProperty("token", token);
            conn.setReadTimeout(timeout);
            conn.setConnectTimeout(timeout);

            conn.setInstanceFollowRedirects(true); //http重定向

            // 回传上次响应保存的cookie
            if (cookies != null) {
                // Each value's name=value part, before its attributes, is joined with "; ", e.g.
                // ["a=1; Path=/", "b=2"] gives "a=1; b=2". cookies is only assigned a non-empty
                // list, so there is always a trailing "; " to remove.
                StringBuffer cookie = new StringBuffer();
                for (int i = 0; i < cookies.size(); i++) {
                    cookie.append(cookies.get(i).split(";")[0].trim()).append("; ");
                }
                cookie.setLength(cookie.length() - 2);
                conn.setRequestProperty("Cookie", cookie.toString());
            }

            // 写入post参数
            if (!TextUtils.isEmpty(params) && method == HttpMethod.POST) {
                // Output is enabled only when there is a POST body; empty params send no body.
                conn.setDoOutput(true);
                DataOutputStream out = new DataOutputStream(
                        conn.getOutputStream());

                UtfWriter utfWriter = new UtfWriter(out);
                // Writes the UTF-8 bytes with no length prefix. Over 65535 bytes throws
                // UTFDataFormatException, which the catch below turns into code 444.
                utfWriter.writeUTF(params);

                HttpUtils.closeQuietly(out);
                Log.d("YJHttp", method.name() + " params--->" + params);
            }

            statusInfo.code = conn.getResponseCode();
            if (statusInfo.code == HttpURLConnection.HTTP_OK) //200
            {
                Map<String, List<String>> headerFields = conn.getHeaderFields();

                List<String> newCookies = headerFields.get("Set-Cookie");
                // An empty or absent Set-Cookie list keeps the old cookies rather than clearing
                // them.
                if (newCookies != null && newCookies.size() > 0)
                    cookies = newCookies;

                // 响应内容是否经过压缩
                if (headerFields.containsKey("Content-Encoding") || headerFields.containsKey("content-encoding")) {
                    // Both spellings of the header are looked up. Only a first value equal to
                    // "gzip" is unzipped; any other encoding, such as deflate, leaves message
                    // unassigned.
                    List<String> items = headerFields.get("Content-Encoding");
                    if (items == null)
                        items = headerFields.get("content-encoding");
                    if (items.get(0).equals("gzip"))
                        statusInfo.message = readGzipResponse(conn);
                } else
                    statusInfo.message = readResponse(conn);
            } else {
                // On a non-200 status the body is not read, and the error text comes from a
                // URL-encoded Exception response header. With no such header the message is empty.
                statusInfo.message = conn.getHeaderField("Exception");
                if (statusInfo.message == null)
                    statusInfo.message = "";
                else
                    statusInfo.message = URLDecoder.decode(statusInfo.message, "utf8");
            }
        } catch (Exception e) {
            e.printStackTrace();

            // A timeout is detected by type or by "timed out" in the message. Everything else
            // becomes 444 with the raw exception message.
            if (e instanceof SocketTimeoutException || (e.getMessage() != null && e.getMessage().indexOf("timed out") >= 0)) {
                statusInfo.code = 408;
                // For 408, getErrorMessage returns the fixed timeout text, which replaces the
                // exception message.
                statusInfo.message = getErrorMessage(statusInfo);
                if (statusInfo.message == null)
                    statusInfo.message = e.getMessage();
            } else {
                statusInfo.code = 444;
                statusInfo.message = e.getMessage();
            }

            // The connection is disconnected only on this failure path.
            if (conn != null)
                conn.disconnect();
        }
        Log.d("YJHttp", url + " " + method.name() + " result--->" + statusInfo.message);
        return statusInfo;
    }

    /**
     * Maps 444, 555 and 408 to user-facing text; for the first two the existing message is added
     * after a prefix. For example, code 555 with message "x" gives the server-error prefix
     * followed by "x". Any other code gives null.
     */
    public final String getErrorMessage(StatusInfo statusInfo) {
        String s;
        switch (statusInfo.code) {
            case 444:
                s = "客户端调用服务的方法出错，" + statusInfo.message;
                break;

            case 555:
                s = "服务器出错," + statusInfo.message;
                break;

            case 408:
                s = "访问网络超时";
                break;

            default:
                s = null;
        }
        return s;
    }

    /**
     * Null is ignored. Otherwise the current map is cleared and the field then points at the given
     * map itself, without copying it.
     */
    public void setExceptionMap(TreeMap<Integer, Class<? extends Exception>> exceptionMap) {
        if (exceptionMap != null) {
            this.exceptionMap.clear();
            this.exceptionMap = exceptionMap;
        }
    }

    /**
     * With a known Content-Length it reads exactly that many bytes and throws SdkException on a
     * short body. With an unknown or zero length it reads to the end of the stream, and returns
     * null for an empty body.
     */
    public static String readResponse(HttpURLConnection conn) throws IOException, UnsupportedEncodingException, SdkException {
        InputStream inputStream = null;
        // getContentLength is -1 when the length is unknown, which takes the read-to-end branch.
        int len = conn.getContentLength();
        inputStream = conn.getInputStream();
        if (len > 0) {
            // 已知长度的响应，按长度读取
            int readedSize = 0;
            int readSize = 0;

            byte[] temBuff = new byte[len];
            byte[] readBuff = null;
            do {
                // Each read lands at the start of temBuff and may return fewer than len bytes.
                // Example with len 10: a first read of 6 becomes readBuff itself, and a second
                // read of 4 is copied to readBuff[6..9]. A second read of 5 would exceed the 4
                // remaining bytes and throw.
                readSize = inputStream.read(temBuff, 0, len);
                if (readSize > 0) {
                    if (readSize > (len - readedSize))
                        throw new SdkException("读取网络数据时出现数据逻辑错误");

                    // 首次读取直接使用读到的缓冲区，之后的数据拷贝进去
                    if (readBuff == null) {
                        readBuff = temBuff;
                        temBuff = new byte[len];
                    } else {
                        for (int i = 0; i < readSize; i++) {
                            readBuff[readedSize + i] = temBuff[i];
                            temBuff[i] = 0;
                        }
                    }

                    readedSize += readSize;
                }
            } while (readedSize < len && readSize != -1);
            inputStream.close();

            // If the stream ended before any byte arrived, readedSize is 0 and the length check
            // below throws.
            if (readBuff == null)
                readBuff = temBuff;
            if (readedSize != len)
                throw new SdkException("读取网络数据时出现数据不一致的缺陷");

            // Always decoded as UTF-8, whatever charset the request asked for.
            return new String(readBuff, "utf-8");
        } else {
            // 长度未知时读取到流结束
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            StringBuilder result = new StringBuilder();
            char[] buffer = new char[1024];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                result.append(buffer, 0, count);
            }
            inputStream.close();
            return result.length() == 0 ? null : result.toString();
        }
    }

    public static String readGzipResponse(HttpURLConnection conn) throws IOException {
        int len = 128;

        byte[] temBuff = new byte[len];
        byte[] readBuff = new byte[0];

        // Content-Length is ignored; the compressed body is read to the end of the stream.
        InputStream inputStream = conn.getInputStream();
        while (true) {
            int readedSize = inputStream.read(temBuff, 0, len);
            if (readedSize == -1)
                break;

            int tempSize = readBuff.length;
            // Each chunk of up to 128 bytes grows the array by copying. A 300-byte body read as
            // 128, 128 and 44 bytes ends as one 300-byte array.
            byte[] tempBuff = new byte[readBuff.length + readedSize];
            System.arraycopy(readBuff, 0, tempBuff, 0, readBuff.length);
            System.arraycopy(temBuff, 0, tempBuff, tempSize, readedSize);

            readBuff = tempBuff;
        }
        inputStream.close();
        return gunzip(readBuff);
    }


    /**
     * Decompresses the whole gzip byte array and decodes it as UTF-8. Data without a gzip header
     * fails with an IOException (ZipException) that is rethrown. Unlike readResponse, an empty
     * result gives an empty string, not null.
     */
    public static String gunzip(byte[] data) throws IOException {
        String strUnzip = null;
        GZIPInputStream gzipInputStream = null;
        byte[] readBuff = new byte[0];
        try {
            gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(data));

            int len = 128;
            int size = 0;
            byte[] temBuff = new byte[len];
            while ((size = gzipInputStream.read(temBuff)) != -1) {
                int tempSize = readBuff.length;
                byte[] tempBuff = new byte[readBuff.length + size];

                System.arraycopy(readBuff, 0, tempBuff, 0, readBuff.length);
                System.arraycopy(temBuff, 0, tempBuff, tempSize, size);
                readBuff = tempBuff;
            }

            strUnzip = new String(readBuff, "utf8");
        } catch (IOException e) {
            throw e;
        } finally {
            HttpUtils.closeQuietly(gzipInputStream);
        }
        return strUnzip;
    }

    /**
     * Encodes like DataOutputStream.writeUTF but omits the two-byte length prefix. U+0000 takes
     * two bytes, a surrogate pair four (UTF-8), and a lone surrogate three.
     */
    public class UtfWriter {
        public DataOutputStream out;

        public UtfWriter(DataOutputStream out) {
            this.out = out;
        }

        /**
         * Counts 1 byte for U+0001..U+007F, 4 for a surrogate pair, 3 above U+07FF, and 2 otherwise,
         * including U+0000. For example, "a中" gives 4.
         */
        public final long utf8Length(String str) {
            int count = 0;
            int strlen = str.length();
            char ch;
            for (int i = 0; i < strlen; i++) {
                ch = str.charAt(i);
                if ((ch >= 0x0001) && (ch <= 0x007F)) {
                    count++;
                } else if (Character.isHighSurrogate(ch) && i + 1 < strlen && Character.isLowSurrogate(str.charAt(i + 1))) {
                    count += 4;
                    i++;
                } else if (ch > 0x07FF) {
                    count += 3;
                } else {
                    count += 2;
                }
            }
            return count;
        }

        public final void writeUTF(String str) throws UTFDataFormatException {
            long utfCount = utf8Length(str);
            // The 65535-byte limit matches DataOutputStream.writeUTF and is checked before
            // anything is written.
            if (utfCount > 65535)
                throw new UTFDataFormatException("UTFwrite");
            writeEncoded(str, utfCount);
        }


        /**
         * The array is sized from utfCount, so each branch here must emit exactly the byte count
         * utf8Length gave for that char, or indexing runs past the end.
         */
        public void writeEncoded(String str, long utfCount) {
            int strlen = str.length();
            int total = 0;
            int i = 0;
            int c;
            byte byteArray[] = new byte[(int) utfCount];
            for (i = 0; i < strlen; i++) {
                c = str.charAt(i);
                if ((c >= 0x0001) && (c <= 0x007F)) {
                    byteArray[total++] = (byte) c;
                } else if (Character.isHighSurrogate((char) c) && i + 1 < strlen && Character.isLowSurrogate(str.charAt(i + 1))) {
                    // Four-byte form for a code point above U+FFFF: U+1F600 becomes F0 9F 98 80.
                    c = Character.toCodePoint((char) c, str.charAt(++i));
                    byteArray[total++] = (byte) (0xF0 | ((c >> 18) & 0x07));
                    byteArray[total++] = (byte) (0x80 | ((c >> 12) & 0x3F));
                    byteArray[total++] = (byte) (0x80 | ((c >> 6) & 0x3F));
                    byteArray[total++] = (byte) (0x80 | ((c) & 0x3F));
                } else if (c > 0x07FF) {
                    // Three-byte form for U+0800..U+FFFF and for lone surrogates: U+4E2D becomes
                    // E4 B8 AD.
                    byteArray[total++] = (byte) (0xE0 | ((c >> 12) & 0x0F));
                    byteArray[total++] = (byte) (0x80 | ((c >> 6) & 0x3F));
                    byteArray[total++] = (byte) (0x80 | ((c) & 0x3F));
                } else {
                    // Two-byte form for U+0000 and U+0080..U+07FF: U+00E9 becomes C3 A9, and
                    // U+0000 becomes C0 80.
                    byteArray[total++] = (byte) (0xC0 | ((c >> 6) & 0x1F));
                    byteArray[total++] = (byte) (0x80 | ((c) & 0x3F));
                }
            }
            try {
                out.write(byteArray, 0, total);
            } catch (IOException e) {
                // A write failure is only printed, so request still goes on to read the response.
                e.printStackTrace();
            }
        }

    }
}
