package com.pridevio;

/**
 * BaseFragment implements this, and its getName returns the class name.
 */
public interface BaseDialogCallback {

    void dismissDialog();

    void onResult(int code, Object data);

    String getName();
}
