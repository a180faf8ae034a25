/*
 * Plain mutable holder pairing an integer code with a message.
 */
package com.pridevio;

public class StatusInfo {
    public int code;
    public String message;
}
