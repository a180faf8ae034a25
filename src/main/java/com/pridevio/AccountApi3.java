package com.pridevio;

import java.util.HashMap;

public interface AccountApi3 {

    void mediaReport(String media, HashMap<String, String> extension, ReportLogListener listener);
}
