/*
 * Receives an event id together with string key/value data.
 */
package com.pridevio;

import java.util.HashMap;

public interface ResultCallback {
    void onResult(String eventId, HashMap<String, String> data);
}
