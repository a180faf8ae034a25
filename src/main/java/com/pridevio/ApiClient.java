/*
 * Wraps each server call in a ThrowingSupplier and funnels it through doRequest. doRequest runs
 * the supplier inside a Runnable given to AsyncExecutor.execute, then hands the result and the
 * request's tag to MainThreadPoster.postResultOnMain. Every public method creates a fresh
 * AccountApi, UserApi, AccountSecurityApi or PayApi per call, so no request state is shared
 * between calls. A failed call is not reported as an error: its exception is logged and the
 * callback receives null, the same value the Api classes return for a non-200 response, so callers
 * must treat a null result as failure.
 */
package com.pridevio;

import android.content.Context;

import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.YLUserExtraData;
import com.fenmevel.core.common.Log;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.PayResultBean;
import com.fenmevel.core.model.RandomAccountBean;
import com.fenmevel.core.model.UserBean;

public class ApiClient {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static ApiClient instance;

    /**
     * The class lock is taken on every call, not only the first, so racing threads still create
     * exactly one instance; the return outside the block reads the field written inside it.
     */
    public static ApiClient getInstance() {
        synchronized (ApiClient.class) {
            if (instance == null) {
                instance = new ApiClient();
            }
        }

        return instance;
    }


    /** 申请领取随机账号数据 */
    public void requestRandomAccount(Context context, final RequestCallback callback) {
        // Every method here passes an empty tag, which travels unchanged to postResultOnMain.
        doRequest("", new ThrowingSupplier<RandomAccountBean>() {
            @Override
            public RandomAccountBean call() throws Exception {
                return new AccountApi().fetchRandomAccount();
            }
        }, callback);
    }

    public void register(Context context, final String account, final String password, final RequestCallback callback){
        // Registration goes straight to doRequest, which is the same as calling request, since
        // request only adds the empty tag.
        doRequest("", new ThrowingSupplier<BaseBean<UserBean>>() {
            @Override
            public BaseBean<UserBean> call() throws Exception {
                return new UserApi().register(account, password);
            }
        }, callback);

    }
    /** 账号密码登录 */
    public void loginByPassword(Context context, final String account, final String password, final RequestCallback callback) {
        request(new ThrowingSupplier<BaseBean<UserBean>>() {
            @Override
            public BaseBean<UserBean> call() throws Exception {
                return new UserApi().loginByPassword(account, password);
            }
        }, callback);
    }

    /** 进行实名认证 */
    public void authRealName(final String realName, final String idCard, final RequestCallback callback) {
        // Needs a current user, because UserApi.authRealName reads uid and token from YLManager's
        // user bean.
        request(new ThrowingSupplier<BaseBean>() {
            @Override
            public BaseBean call() throws Exception {
                return new UserApi().authRealName(realName, idCard);
            }
        }, callback);
    }

    public <T> void request(ThrowingSupplier<T> request, RequestCallback callback) {
        doRequest("", request, callback);
    }

    /**
     * Returns at once, and the supplier runs later inside the Runnable. A null request is only
     * logged, and its callback is never invoked.
     */
    public <T> void doRequest(final String tag, final ThrowingSupplier<T> request, final RequestCallback callback) {
        if (request == null) {
            Log.w("IRequest must not be null");//IRequest为空
            return;
        }
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Starts as null so that when call() throws, the catch leaves it null and the
                // callback is still posted with null rather than skipped.
                T data = null;
                try {
                    data = request.call();
                } catch (Exception e) {
                    Log.e("IConnector doRequest Exception");//IConnector执行方法报错
                    e.printStackTrace();
                }
                // With a null callback, as reportUserData passes, the result is dropped once the
                // call finishes.
                if (callback != null)
                    MainThreadPoster.postResultOnMain(tag, data, callback);
            }
        });
    }

    /** 申请领取包详细数据 */
    public <T> void requestPackageDetail(final Context context, RequestCallback<T> callback) {
        // The game id comes from app metadata under SdkConstants.gameIdKey, not from DeviceInfo's
        // config, and the context is captured for when the supplier runs.
        doRequest("", new ThrowingSupplier<PackageDetailBean>() {
            @Override
            public PackageDetailBean call() throws Exception {
                return new AccountApi().fetchPackageDetail(context, AppUtil.getMetaData(SdkConstants.gameIdKey));
            }
        }, callback);
    }

    /**
     * The access token is passed in by the caller rather than read from a stored user, so this
     * call does not need a current user bean.
     */
    public void loginByUid(final Context context, final String accessToken, final String uid, RequestCallback callback) {
        request(new ThrowingSupplier<BaseBean<UserBean>>() {
            @Override
            public BaseBean<UserBean> call() throws Exception {
                return new UserApi().loginByUid(accessToken, uid);
            }
        }, callback);
    }

    public void sendSmsCode(final ContactType type, final SmsScene scene, final String mobile, RequestCallback callback) {
        request(new ThrowingSupplier<BaseBean>() {
            @Override
            public BaseBean call() throws Exception {
                return new AccountApi().sendVerifyCode(type, scene, mobile);
            }
        }, callback);
    }

    /** 手机号登录 */
    public void loginMobile(final String mobile, final String verifyCodeOrPwd, final boolean loginByVerify, RequestCallback callback) {
        request(new ThrowingSupplier<BaseBean<UserBean>>() {
            @Override
            public BaseBean<UserBean> call() throws Exception {
                return new UserApi().loginMobile(mobile, verifyCodeOrPwd, loginByVerify);
            }
        }, callback);
    }

    public void forgetPassword(final String mobile, final String password, final String verifyCode, RequestCallback callback) {
        request(new ThrowingSupplier<BaseBean>() {
            @Override
            public BaseBean call() throws Exception {
                return new AccountApi().forgetPassword(mobile, password, verifyCode);
            }
        }, callback);
    }

    public void reportUserData(final YLUserExtraData extraData) {
        // Fire-and-forget: the supplier returns null and no callback is given, so the outcome
        // shows only in UserApi's log.
        request(new ThrowingSupplier<Void>() {
            @Override
            public Void call() throws Exception {
                new UserApi().reportUserData(extraData);
                return null;
            }
        }, null);
    }

    public void resetPassword(String uid, String oldPassword, String newPassword, String token, RequestCallback callback) {
        request(new ThrowingSupplier<BaseBean>() {
            @Override
            public BaseBean call() throws Exception {
                return new AccountSecurityApi().resetPassword(uid, oldPassword, newPassword, token);
            }
        }, callback);
    }

    public void bindMobile(final String mobile, final String verifyCode, RequestCallback callback) {
        request(new ThrowingSupplier<BaseBean>() {
            @Override
            public BaseBean call() throws Exception {
                return new AccountSecurityApi().bindMobile(mobile, verifyCode);
            }
        }, callback);
    }

    /**
     * Both order calls need a logged-in user, since PayApi dereferences YLManager's user bean for
     * uid and token.
     */
    public void createOrder(final YLPayParams params, RequestCallback callback) {
        request(new ThrowingSupplier<BaseBean<PayBean>>() {
            @Override
            public BaseBean<PayBean> call() throws Exception {
                return new PayApi().createOrder(params);
            }
        }, callback);
    }

    public void queryOrder(final PayBean bean, RequestCallback callback) {
        request(new ThrowingSupplier<BaseBean<PayResultBean>>() {
            @Override
            public BaseBean<PayResultBean> call() throws Exception {
                return new PayApi().queryOrder(bean);
            }
        }, callback);
    }


}
