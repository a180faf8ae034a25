/*
 * Receives download-state events through Bridge.call() and forwards them to a
 * TTAppDownloadListener, unpacking each event's arguments by index from the ValueSet. Codes 221101
 * to 221106 map to idle, active, paused, failed, finished and installed, and unknown codes are not
 * dispatched. call() returns null in every case. After dispatch it hands the same arguments to the
 * overridable eg() hook.
 */
package com.bytedance.sdk.openadsdk.x.eg.q;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

public class eg implements Bridge {

    private final TTAppDownloadListener listener;
    /**
     * Assigned once in the constructor and never changed, so values() always returns the same set.
     */
    private ValueSet values;

    public eg(TTAppDownloadListener ttAppDownloadListener) {
        this.listener = ttAppDownloadListener;
        values = com.bykv.eg.eg.eg.eg.q.eg;
    }

    @Override
    public ValueSet values() {
        return values;
    }

    @Override
    public <T> T call(int function, ValueSet valueSet, Class<T> type) {
        // With no listener, nothing is dispatched and the hook does not run either.
        if (listener == null) {
            return null;
        }

        switch (function) {
            case 221106:
                String installedFileName = valueSet.objectValue(0, String.class);
                String installedAppName = valueSet.objectValue(1, String.class);
                listener.onInstalled(installedFileName, installedAppName);
                break;
            case 221105:
                // Finished events carry no current byte count, so the names sit at 1 and 2 here
                // instead of at 2 and 3 as in the other progress cases.
                long totalBytes = valueSet.longValue(0);
                String fileName = valueSet.objectValue(1, String.class);
                String appName = valueSet.objectValue(2, String.class);
                listener.onDownloadFinished(totalBytes, fileName, appName);
                break;
            case 221104:
                long failedTotalBytes = valueSet.longValue(0);
                long failedCurBytes = valueSet.longValue(1);
                String failedFileName = valueSet.objectValue(2, String.class);
                String failedAppName = valueSet.objectValue(3, String.class);
                listener.onDownloadFailed(failedTotalBytes, failedCurBytes, failedFileName, failedAppName);
                break;
            case 221103:
                // Paused, failed and active share one layout: total bytes at 0, current bytes at
                // 1, file name at 2 and app name at 3.
                long pausedTotalBytes = valueSet.longValue(0);
                long pausedCurBytes = valueSet.longValue(1);
                String pausedFileName = valueSet.objectValue(2, String.class);
                String pausedAppName = valueSet.objectValue(3, String.class);
                listener.onDownloadPaused(pausedTotalBytes, pausedCurBytes, pausedFileName, pausedAppName);
                break;
            case 221102:
                long activeTotalBytes = valueSet.longValue(0);
                long activeCurBytes = valueSet.longValue(1);
                String activeFileName = valueSet.objectValue(2, String.class);
                String activeAppName = valueSet.objectValue(3, String.class);
                listener.onDownloadActive(activeTotalBytes, activeCurBytes, activeFileName, activeAppName);
                break;
            case 221101:
                listener.onIdle();
                break;
        }
        eg(function, valueSet, type);
        return null;
    }

    /**
     * Runs after every dispatched code, including unknown ones, so a subclass can override it to
     * see raw events.
     */
    protected void eg(int function, ValueSet valueSet, Class type) {}
}
