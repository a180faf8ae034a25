/*
 * Declares an empty interface that requires no methods.
 */
package com.pridevio;

public interface Callback2 {
}
