package com.pridevio;

/**
 * BaseFragment implements this, and its getName2 returns the class name.
 */
public interface BaseDialogCallback {

    void dismissDialog();

    void onResult(int code, Object data);

    String getName2();
}
