/*
 * Click listener that passes a click on to onDebouncedClick only when at least debounceInterval
 * milliseconds have passed since the last accepted click; subclasses override onDebouncedClick
 * rather than onClick.
 */
package com.pridevio.sdk.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * 点击事件防抖
 */
public class DebounceClickListener implements View.OnClickListener {
    private static final long DEFAULT_DEBOUNCE_INTERVAL = 2000; // 默认防抖间隔，单位毫秒
    private long debounceInterval;
    private long lastClickTime = 0L; // 使用默认值0，首次点击立即执行

    public DebounceClickListener() {
        this(DEFAULT_DEBOUNCE_INTERVAL);
    }

    public DebounceClickListener(long debounceInterval) {
        this.debounceInterval = debounceInterval;
    }

    @Override
    public void onClick(View view) {
        // elapsedRealtime is a monotonic clock since boot, so changing the wall clock cannot
        // unblock or stall clicks.
        long currentTime = SystemClock.elapsedRealtime();

        // 如果距离上次点击时间间隔小于防抖间隔，则忽略此次点击
        if ((currentTime - lastClickTime) < debounceInterval) {
            // A dropped click does not move lastClickTime; with 2000 ms, accepted at 10000 and
            // tapped at 11500 and 12100, both taps are dropped.
            return;
        }

        // 调用具体的点击事件处理方法
        onDebouncedClick(view);

        // 更新上次点击时间为当前时间
        lastClickTime = currentTime;
    }

    /**
     * 在此方法中编写实际的点击事件处理逻辑
     * @param view 点击的View对象
     */
    public void onDebouncedClick(View view) {
        // 子类可覆写此方法实现具体的点击逻辑
    }
}
