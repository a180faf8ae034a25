package com.pridevio;

import java.util.HashMap;

public interface AccountApi3 {

    void request(String url, HashMap<String, String> params, ReportLogListener listener);
}
