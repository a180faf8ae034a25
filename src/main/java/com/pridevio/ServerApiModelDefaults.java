/*
 * Holds a static report-success hook for ServerApiModel that does nothing.
 */
package com.pridevio;

public final class ServerApiModelDefaults {

    public static void defaultOnSuccessReportLog(ServerApiModel self) {

    }
}
