/*
 * Turns a raw request result into typed callbacks. onResult casts the data to the response bean
 * and shows a network-error toast when it is null. It routes code 200 to onSuccess and any other
 * code to onError, then always passes the bean to the subclass's typed onResult.
 */
package com.pridevio;

import android.content.Context;

import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.utils.ToastUtils;

public abstract class BaseResponseCallback<T extends BaseBean<?>> implements RequestCallback {

    public Context context;

    public BaseResponseCallback() {
        context = AppUtil.getContext();
    }

    @Override
    public final void onResult(final String key, final Object data) {
        T baseBean = (T) data;
        if (data == null) {
            // 出错
            ToastUtils.toastShow(context, getErrorMessage());
        }

        if (data != null) {
            if (baseBean.getCode() != 200) {
                // 错误
                onError(baseBean);
            } else {
                onSuccess(baseBean);
            }
        }

        // Reached even when data is null, so the typed overload must accept a null bean. Because
        // baseBean is typed T, this call resolves to the abstract overload, not back to this
        // method.
        onResult(key, baseBean);
    }

    public void onSuccess(T baseBean){
    }

    /**
     * By default the server's message is shown; overriding shouldShowToast to return false
     * silences it.
     */
    public void onError(T baseBean){
        if (shouldShowToast()) {
            ToastUtils.toastShow(context, baseBean.getMsg());
        }
    }

    public boolean shouldShowToast(){
        return true;
    }

    public String getErrorMessage() {
        return ResourceFinder.getInstance(context).getString("yj_network_error");
    }

    public abstract void onResult(String key, T baseBean);

}
