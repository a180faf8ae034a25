package com.fenmevel.core.model;

import java.io.Serializable;

/**
 * Response envelope {code, msg, result}. Only code 200 counts as success; msg is the text shown
 * on errors, and result carries the payload typed by T.
 */
public class BaseBean<T> implements Serializable {

    private static final long serialVersionUID = 5283117409614285531L;

    private int code;
    private String msg;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
