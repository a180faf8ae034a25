/*
 * pay creates an order and opens PayFragment with the returned bean. pollOrder queries the order's
 * status and, on success, cancels the schedule for that order, drops it from LocalCache and
 * reports PAY_SUCCESS. Otherwise it schedules itself again through ThreadPoolUtil, keyed by
 * out_trade_no, and ThreadPoolUtil's fail callback reports PAY_ORDER_SUBMITTED. The constructor
 * takes an Activity because pay casts context back to one.
 */
package com.pridevio;

import android.app.Activity;

import com.fenmevel.core.YJReturnCode;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.PayResultBean;
import com.pridevio.sdk.base.BasePresenterImpl;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.utils.ThreadPoolUtil;

/**
 * 支付：创建订单并打开支付页，关闭支付页后轮询订单状态，结果通过onPayResult回调给游戏
 */
public class PayLauncher extends BasePresenterImpl {

    public PayLauncher(Activity activity) {
        this.context = activity;
    }

    /**
     * 创建订单，成功后打开支付页（PayFragment加载qzfUrl），失败回调PAY_FAILED
     */
    public void pay(YLPayParams payParams) {
        ApiClient.getInstance().createOrder(payParams, new BaseResponseCallback<BaseBean<PayBean>>() {
            @Override
            public void onResult(String key, BaseBean<PayBean> baseBean) {
                if (baseBean != null && baseBean.getCode() == 200) {
                    // The constructor only accepts an Activity, so this cast holds.
                    new PayFragment.Builder().setBean(baseBean.getResult()).build().showDialog((Activity) PayLauncher.this.context);
                } else {
                    YLManager.getInstance().sdkCallBack.onPayResult(YJReturnCode.PAY_FAILED);
                }
            }
        });
    }

    /**
     * 查询订单，status为1时支付成功；否则5秒后再查，5次仍未成功则回调PAY_ORDER_SUBMITTED，
     * 并通知callback（可为null）
     */
    public void pollOrder(final PayBean payBean, final MethodPasserCallback callback) {
        // The order number is read once and keys both the schedule and the cached order.
        final String outTradeNo = payBean.getOut_trade_no();
        ApiClient.getInstance().queryOrder(payBean, new RequestCallback<BaseBean<PayResultBean>>() {
            @Override
            public void onResult(String tag, BaseBean<PayResultBean> baseBean) {
                // Anything short of code 200 with status 1, including a null reply or a missing
                // result, counts as not yet paid and is polled again.
                if (baseBean != null && baseBean.getCode() == 200 && baseBean.getResult() != null
                        && baseBean.getResult().getStatus() == 1) {
                    ThreadPoolUtil.cancelableLoopOrderSchedule(outTradeNo);
                    // The order is removed from the current user's uid map, the same key
                    // savePayOrder uses.
                    LocalCache.removePayOrder(YLManager.getInstance().getUserBean().getUid(), outTradeNo);
                    YLManager.getInstance().sdkCallBack.onPayResult(YJReturnCode.PAY_SUCCESS);
                    return;
                }
                // Each retry calls pollOrder with the same bean and callback; ThreadPoolUtil keeps
                // the delay and the try count under outTradeNo.
                ThreadPoolUtil.loopOrderSchedule(outTradeNo, new Runnable() {
                    @Override
                    public void run() {
                        pollOrder(payBean, callback);
                    }
                }, new MethodPasserCallback() {
                    @Override
                    public void onFail() {
                        YLManager.getInstance().sdkCallBack.onPayResult(YJReturnCode.PAY_ORDER_SUBMITTED);
                        if (callback != null) {
                            callback.onFail();
                        }
                    }
                });
            }
        });
    }
}
