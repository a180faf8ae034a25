/*
 * Checked exception that carries only a message string.
 */
package com.pridevio;

public class SdkException extends Exception {
    public SdkException(String msg) {
        super(msg);
    }
}
