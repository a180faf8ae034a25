/*
 * Generic reply envelope with the numeric codes ret, error and state, a message, and a payload
 * typed by T.
 */
package com.fenmevel.core.model;

import java.io.Serializable;

public class BaseResultBean<T> implements Serializable {

    private static final long serialVersionUID = -3051065955444961900L;

    public int ret;

    public T data;

    public int error;

    public String msg;

    public int state;

}
