/*
 * Runs delayed tasks on one shared pool of six threads, with delays in seconds. It also keeps a
 * retry count per order number, so each call for that order schedules the task five seconds later
 * until the count runs out, and then calls onFail.
 */
package com.pridevio.sdk.utils;

import com.pridevio.sdk.callback.MethodPasserCallback;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtil {
    private static ScheduledFuture scheduledFuture;
    private static final ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(6);
    private static HashMap<String, Integer> orderLoopMap = new HashMap<>();

    /**
     * 取消任务
     */
    public static void cancelable()
    {
        if(scheduledFuture != null)
            scheduledFuture.cancel(true);
    }
    public static synchronized void cancelableLoopOrderSchedule(String outTradeNo)
    {
        orderLoopMap.remove(outTradeNo);
    }

    public static void cancelableSchedule(Runnable runnable, long delay)
    {
        // Only the latest future is kept, so cancelable stops just the task scheduled last, and
        // earlier ones still run.
        scheduledFuture = scheduledExecutorService.schedule(runnable, delay, TimeUnit.SECONDS);
    }
    public static synchronized void loopOrderSchedule(String outTradeNo, Runnable runnable, MethodPasserCallback callback)
    {
        if(!orderLoopMap.containsKey(outTradeNo))
        {
            // A new order gets five tries. Calls one to five each schedule the runnable and lower
            // the count to 4, 3, 2, 1 and 0; the sixth call removes the entry and reports failure.
            orderLoopMap.put(outTradeNo, 5);
        }
        if(orderLoopMap.get(outTradeNo) > 0)
        {
            orderLoopMap.put(outTradeNo, orderLoopMap.get(outTradeNo) - 1);
            scheduledExecutorService.schedule(runnable, 5L, TimeUnit.SECONDS);
        }else
        {
            orderLoopMap.remove(outTradeNo);
            callback.onFail();
        }
    }
    public static void schedule(Runnable runnable, long delay)
    {
        scheduledExecutorService.schedule(runnable, delay, TimeUnit.SECONDS);
    }
}
