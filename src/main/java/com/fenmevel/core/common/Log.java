/*
 * Wraps android.util.Log with one global threshold and a default tag. Each public overload passes
 * its tag, message, throwable and format arguments to a private per-level method. That method
 * writes only when LEVEL is at or below its level, and it formats the text through handleMsg.
 * LEVEL starts at VERBOSE, so everything is logged until setLevel raises it.
 */
package com.fenmevel.core.common;

public class Log {
    /**
     * Lower numbers are more verbose. For example, after setLevel(WARN), a debug call is dropped
     * because 4 <= 2 is false, while an error call is written because 4 <= 5.
     */
    public static final int DEBUG = 2;
    public static final int ERROR = 5;
    public static final int INFO = 3;
    public static final int VERBOSE = 1;
    public static final int WARN = 4;
    private static final String TAG = "YiJiuSDK";

    private static int LEVEL = VERBOSE;


    public static final void d(String msg){
        debug(TAG, msg, null, null);
    }
    public static final void d(Object obj){
        // Concatenating with "" turns a null object into the text "null" instead of throwing.
        debug(TAG, obj+"", null, null);
    }
    public static final void e(Throwable tr){
        error(TAG, "", tr, null);
    }
    private static final void debug(String tag, String msg, Throwable tr, Object[] args){
        if (LEVEL <= DEBUG) {
            android.util.Log.d(tag, handleMsg(msg, args), tr);
        }
    }
    public static final void e(String msg){
        error(TAG, msg, null, null);
    }

    /**
     * When the second argument is a String, the more specific e(String, String, Object...)
     * overload is chosen instead of this one.
     */
    public static final void e(String tag,Object obj,Object...args){
        error(tag, obj+"", null, args);
    }

    private static final void error(String tag, String msg, Throwable tr, Object[] args){
        if (LEVEL <= ERROR) {
            android.util.Log.e(tag, handleMsg(msg, args), tr);
        }
    }
    public static final String getLineInfo(){
        // Frame 0 is this method itself, so frame 1 gives the file and line of the code that
        // called getLineInfo.
        StackTraceElement element = (new Throwable()).getStackTrace()[1];
        return element.getFileName() + ":" + element.getLineNumber();
    }
    private static final String handleMsg(String msg, Object[] args){
        String result;
        // Formatting runs only when arguments are present, so a bare message containing "%" passes
        // through unchanged. With arguments, ("id=%d", 7) becomes "id=7", and a mismatched pattern
        // throws an IllegalFormatException.
        if(args != null && args.length != 0){
            result = String.format(msg, args);
        }else{
            result = msg;
        }

        return result;
    }
    public static final void i(Object obj){
        info(TAG, obj+"", null, null);
    }
    public static final void i(String msg){
        info(TAG, msg, null, null);
    }

    public static final void i(String tag,String msg,Object...args){
        info(tag, msg, null, args);
    }
    private static final void info(String tag, String msg, Throwable tr, Object[] args){
        if (LEVEL <= INFO) {
            android.util.Log.i(tag, handleMsg(msg, args), tr);
        }
    }

    /**
     * Any int is accepted. A value above ERROR, such as 6, silences every call, and one below
     * VERBOSE lets every call through.
     */
    public static void setLevel(int level) {
        LEVEL = level;
    }



    public static final void v(Object obj){
        verbose(TAG, obj+"", null, null);
    }
    public static final void v(String msg){
        verbose(TAG, msg, null, null);
    }

    public static final void v(String tag,String msg,Object...args){
        verbose(tag, msg+"", null, args);
    }
    private static final void verbose(String tag, String msg, Throwable tr, Object[] args){
        if (LEVEL <= VERBOSE) {
            android.util.Log.v(tag, handleMsg(msg, args), tr);
        }
    }
    public static final void w(String msg){
        warn(TAG, msg, null, null);
    }

    private static final void warn(String tag, String msg, Throwable tr, Object[] args){
        if (LEVEL <= WARN) {
            android.util.Log.w(tag, handleMsg(msg, args), tr);
        }
    }

    public static final void w(Object obj){
        warn(TAG, obj+"", null, null);
    }

    public static final void w(Throwable tr){
        warn(TAG, "", tr, null);
    }
    public static final void d(String tag ,String msg,Object...args){
        debug(tag, msg, null, args);
    }
    public static final void e(String tag ,String msg,Object...args){
        error(tag, msg, null, args);

    }
    public static final void i(String tag ,String msg,Throwable tr,Object...args){
        info(tag, msg, tr, args);
    }
    public static final void v(String tag ,String msg,Throwable tr,Object...args){
        verbose(tag, msg, tr, args);
    }
    public static final void w(String tag ,String msg,Object...args){
        warn(tag, msg, null, args);
    }

    public static final void d(String tag ,String msg,Throwable tr,Object...args){
        debug(tag, msg, tr, args);
    }

    public static final void e(String tag ,String msg,Throwable tr,Object...args){
        error(tag, msg, tr, args);
    }

    public static final void w(String tag ,String msg,Throwable tr,Object...args){
        warn(tag, msg, tr, args);
    }
}
