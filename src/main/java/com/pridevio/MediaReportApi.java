/*
 * Reports an event for a named media channel with extra string pairs and answers through a
 * ReportLogListener.
 */
package com.pridevio;

import java.util.HashMap;

public interface MediaReportApi {

    void mediaReport(String media, HashMap<String, String> extension, ReportLogListener listener);
}
