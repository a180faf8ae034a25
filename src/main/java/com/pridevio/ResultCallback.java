package com.pridevio;

import java.util.HashMap;

public interface ResultCallback {
    void onResult(String type, HashMap<String, String> data);
}
