/*
 * Produces a value of type T from call(), which may throw any checked exception.
 */
package com.pridevio;

public interface ThrowingSupplier<T> {

    T call() throws Exception;
}
