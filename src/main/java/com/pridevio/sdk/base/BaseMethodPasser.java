/*
 * Abstract base for MethodPasserCallback that adds no members of its own.
 */
package com.pridevio.sdk.base;

import com.pridevio.sdk.callback.MethodPasserCallback;

public abstract class BaseMethodPasser implements MethodPasserCallback {
}
