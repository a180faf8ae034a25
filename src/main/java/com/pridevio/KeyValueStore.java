/*
 * Lookup contract that returns a string or an int for a given key.
 */
package com.pridevio;

public interface KeyValueStore {
    String getString2(String key);

    int getInt(String key);
}
