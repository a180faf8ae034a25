package com.pridevio;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request and response through java.util.logging under the given tag. BASIC logs the
 * method, URL and status; BODY adds the headers and bodies. The response body is only peeked, so
 * the caller still reads all of it.
 */
public class LogInterceptor implements Interceptor {

    public enum LogLevel {
        BASIC, BODY
    }

    private final Logger logger;
    private LogLevel level = LogLevel.BASIC;
    private Level logLevel = Level.INFO;

    public LogInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setLevel(LogLevel level) {
        this.level = level;
    }

    public void setLogLevel(Level logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        StringBuilder log = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (level == LogLevel.BODY) {
            log.append('\n').append(request.headers());
            if (request.body() != null) {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                log.append(buffer.readUtf8());
            }
        }
        logger.log(logLevel, log.toString());

        Response response = chain.proceed(request);
        log = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url());
        if (level == LogLevel.BODY) {
            log.append('\n').append(response.headers()).append(response.peekBody(1024 * 1024).string());
        }
        logger.log(logLevel, log.toString());
        return response;
    }
}
