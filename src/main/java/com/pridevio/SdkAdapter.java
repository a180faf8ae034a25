/*
 * Adapts the game-facing SdkInterface to two back ends, chosen at each call by
 * XJChannels.isPrideVioSDK(): the own login dialogs, PayLauncher and confirmation dialog, or a
 * channel SDK whose login and payment results are relayed through AccountCancelPresenter. initSdk
 * must run first: it stores the game callback, fetches the package detail that login requires and
 * then starts ads, one-click auth, media statistics and the channel. Login and order state is
 * shared through the YLManager singleton, while canLogin and noticePending keep the own login
 * dialog from opening twice and the notice from repeating. Activity lifecycle calls are forwarded
 * to XJSDK, and on the own-SDK path an accelerometer listener shows the floating window on a hard
 * shake.
 */
package com.pridevio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YJReturnCode;
import com.fenmevel.core.YJToken;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.YLUserExtraData;
import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.utils.ToastUtils;
import com.pridevio.sdk.ADParams;
import com.pridevio.sdk.XJSDK;
import com.pridevio.sdk.base.ReportData;
import com.pridevio.sdk.bean.MiddlewareParams;
import com.pridevio.sdk.bean.XJShareUserExtraData;
import com.pridevio.sdk.callback.ADCallback;
import com.pridevio.sdk.callback.ADDataCallBack;
import com.pridevio.sdk.callback.ExitCallBack;
import com.pridevio.sdk.callback.LoginCallBack;
import com.pridevio.sdk.callback.LoginDataCallBack;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.callback.PayStatusCallBack;
import com.pridevio.sdk.callback.StatusCallBack;
import com.pridevio.sdk.listener.CustomerServiceListener;
import com.pridevio.sdk.plugins.XJADs;
import com.pridevio.sdk.plugins.XJChannels;
import com.pridevio.sdk.plugins.XJStatistics;
import com.pridevio.sdk.utils.MappingDerUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the game-facing interface to two login and pay paths. When XJChannels.isPrideVioSDK() is
 * true, this class drives its own dialogs and shake detection. Otherwise a channel SDK does the
 * work.
 */
public class SdkAdapter implements SdkInterface, SensorEventListener {
    /**
     * Game callback set by initSdk; the own-SDK paths report through this field, while channel
     * callbacks use the copy also stored in YLManager.
     */
    public YJAPI.SDKCallBack sdkCallBack;
    public SensorManager sensorManager;
    public Sensor sensor;
    /**
     * Wall-clock time of the last shake that showed the floating window, used to enforce the
     * one-second gap in onSensorChanged.
     */
    public long lastShakeTime;

    /**
     * Cleared when the own login dialog is requested and set again only by logout and
     * switchAccount, so repeated login calls in between do nothing.
     */
    public boolean canLogin = true;

    /**
     * Lets the before-login notice show at most once per adapter; it is cleared before the notice
     * opens, so a second login call while the notice is showing skips it.
     */
    public boolean noticePending = true;

    @Override
    public void onRestart(Activity activity) {
        XJSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onStart(Activity activity) {
        XJSDK.getInstance().onStart(activity);
    }

    @Override
    public void login(Activity activity) {
        // The package detail is fetched in initSdk; without it the notice state below cannot be
        // read, so login stops here with a toast.
        if (YLManager.getInstance().packageDetailBean == null) {
            ToastUtils.toastShow(activity, "please init frist");
            return;
        }
        if (YLManager.getInstance().getPackageDetailBean().getBefore_notice().getState() == 1 && noticePending) {
            noticePending = false;
            new BeforeNoticeDialog(activity).showNotice(new MethodPasserCallback() {
                @Override
                public void onPass() {
                    // Login continues only once the notice dialog passes control back.
                    startLogin(activity);
                }
            });
        } else {
            startLogin(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        XJSDK.getInstance().onPause(activity);
        if (!XJChannels.getInstance().isPrideVioSDK()) {
            return;
        }
        // Only the own-SDK path ever creates sensorManager. The null check covers devices below
        // API 23 and runs before onCreate.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onResume(Activity activity) {
        XJSDK.getInstance().onResume(activity);
        if (!XJChannels.getInstance().isPrideVioSDK()) {
            return;
        }
        if (sensorManager != null) {
            // Registering in onResume and unregistering in onPause keeps shake detection active
            // only while the activity is in the foreground.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

    }

    public final void initChannel(Activity activity) {
        XJSDK.getInstance().initChannel(activity, true, null, DeviceInfo.getInstance().getStatisticsAppId(), DeviceInfo.getInstance().getStatisticsAppName());

    }

    public final void initMediaSDK(Activity activity) {
        // Media statistics start only when YLManager enables them for the statistics SDK type;
        // their report events are forwarded to AccountCancelPresenter.onResult.
        if (YLManager.getInstance().isInitMediaSDK(XJStatistics.getInstance().sdkType())) {
            XJSDK.getInstance().initMediaSDK(activity, true, new ReportData() {
                @Override
                public void report(String eventId, HashMap<String, String> params) {
                    new AccountCancelPresenter().onResult(eventId, params);
                }
            }, DeviceInfo.getInstance().getStatisticsAppId(), DeviceInfo.getInstance().getStatisticsAppName(), DeviceInfo.getInstance().getStatisticsSerialNumber());
        }

    }

    @Override
    public void logout(Activity activity) {
        // Own-SDK logout resets the login gate, clears the shared login state, hides the floating
        // window and reports logout to the game; a channel SDK does its own switch and reports
        // back through the LoginCallBack given in startLogin.
        if (XJChannels.getInstance().isPrideVioSDK()) {
            canLogin = true;
            YLManager.getInstance().clear();
            YLManager.getInstance().hideFloat();
            sdkCallBack.onLogoutResult(YJReturnCode.LOGOUT_ACCOUNT_SUCCESS);
        } else {
            XJChannels.getInstance().switchAccountLogin();
        }
        // The ad plugin is told about the account change on both paths.
        XJADs.getInstance().switchAccountLogin();
    }


    public final void startLogin(final Activity activity) {
        if (XJChannels.getInstance().isPrideVioSDK()) {
            showLoginDialog(activity);
        } else {
            // The channel reports its login data here, and loginWithChannel exchanges it with the
            // server for the user; verificationData from this callback passes a new empty PayBean
            // to handleVerification, unlike the pay path, which passes the order's bean.
            XJChannels.getInstance().login(activity, new LoginCallBack() {
                @Override
                public void loginData(String channelId, String channelName, String data) {
                    loginWithChannel(channelId, channelName, data, null);

                }

                @Override
                public void loginData(String channelId, String channelName, String data, LoginDataCallBack callBack) {
                    loginWithChannel(channelId, channelName, data, callBack);
                }

                @Override
                public void logoutAccount() {
                    // 11 means logout and 10 means switch account. These are the same codes
                    // logout and switchAccount report.
                    YLManager.getInstance().sdkCallBack.onLogoutResult(YJReturnCode.LOGOUT_ACCOUNT_SUCCESS);
                }

                @Override
                public void switchAccount() {
                    YLManager.getInstance().sdkCallBack.onLogoutResult(YJReturnCode.SWITCH_ACCOUNT_SUCCESS);
                }

                @Override
                public void verificationData(int payExpand, String orderPayId) {
                    handleVerification(payExpand, orderPayId, new PayBean());
                }
            });
        }

    }

    public final void showLoginDialog(final Activity activity) {
        // The activity is stored before any check because later code such as pollOrder and
        // onSensorChanged reads it from YLManager.
        YLManager.getInstance().setActivity(activity);
        if (YLManager.getInstance().getUserBean() != null) {
            ToastUtils.toastShow(activity, "当前已登录游戏，请先注销游戏");
            return;
        }
        if (!canLogin) {
            return;
        }
        // canLogin is cleared before the dialog is chosen, so this gate stays closed until logout
        // or switchAccount whether or not a dialog appears.
        canLogin = false;
        LoginDialog loginDialog;
        // Dialog choice, in order: on a first login, the register dialog when phone-supplier
        // registration is hidden, otherwise a one-click pre-login followed by the phone dialog;
        // then auto-login when a saved user string exists; then the phone dialog when account
        // login is hidden; else the account login dialog.
        if (LocalCache.isFirstLogin()) {
            if (YLManager.getInstance().isHidePhoneSupplierRegistration) {
                RegisterAccountDialog registerDialog = RegisterAccountDialog.obtain(activity);
                registerDialog.setContentVisible(false);
                registerDialog.show();
            } else {
                OneClickAuthManager.getInstance().preLogin(activity, new PassCallback() {
                    @Override
                    public void onPassCheck() {
                        // The phone dialog appears only if the pre-login check passes.
                        PhoneLoginDialog phoneDialog = new PhoneLoginDialog(activity);
                        phoneDialog.setContentVisible(false);
                        phoneDialog.show();
                    }
                });
            }

        } else if (!TextUtils.isEmpty(AccountStore.getUserBean(activity))) {
            AutoLoginDialog autoLoginDialog = new AutoLoginDialog(activity, activity, MappingDerUtil.getResource(activity, "style", "yj_common_dialog"));
            autoLoginDialog.show();
        } else if (YLManager.getInstance().isHideAccountLogin) {
            PhoneLoginDialog phoneDialog = new PhoneLoginDialog(activity);
            phoneDialog.setContentVisible(false);
            phoneDialog.show();
        } else {
            loginDialog = LoginDialog.getInstance(activity);
            loginDialog.setContentVisible(false);
            loginDialog.show();
        }
    }

    public final void loginWithChannel(String channelId, String channelName, String data, final LoginDataCallBack callBack) {

        // Channel id, name and data are stored before the server call. pay and verifyPayOrder
        // read them later.
        YLManager.getInstance().setChannelId(channelId);
        YLManager.getInstance().setChannelName(channelName);
        YLManager.getInstance().setChannelUserData(data);

        // The server login result arrives in onChannelLoggedIn, which sets the user, reports a
        // SUCCESS token to the game and, when the channel asked for one, returns its user data.
        new AccountCancelPresenter().channelLogin(channelId, channelName, data, new AccountView() {
            @Override
            public void onChannelLoggedIn(UserBean userBean) {

                YLManager.getInstance().setUserBean(userBean);

                YJToken yjToken = new YJToken();
                yjToken.setCode(YJReturnCode.SUCCESS);
                yjToken.setUserID(userBean.getUid());
                yjToken.setUsername(userBean.getUsername());
                yjToken.setSign(userBean.getSign());
                YLManager.getInstance().sdkCallBack.onLoginResult(yjToken);

                if (callBack != null) {
                    // The channel gets JSON such as
                    // {"openId":"<username>","accessToken":"<token>"}; if building it throws, the
                    // channel callback is not called, though the game has already been told of the
                    // login.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("openId", userBean.getUsername());
                        jsonObject.put("accessToken", userBean.getExtension().getAccessToken());
                        callBack.userUidReturn(jsonObject.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    public void exit(Activity activity) {
        if (XJChannels.getInstance().isPrideVioSDK()) {
            // The own-SDK path asks for confirmation: confirm reports exit through
            // ExitConfirmListener, and cancel only closes the dialog.
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity);
            localBuilder.setTitle("温馨提示");
            localBuilder.setMessage("确认要退出游戏吗？");
            localBuilder.setPositiveButton("确认", new ExitConfirmListener(SdkAdapter.this));
            localBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            localBuilder.show();
        } else {
            // A channel SDK handles its own exit flow and reports back here.
            XJChannels.getInstance().exitGame(new ExitCallBack() {
                @Override
                public void exit() {
                    YLManager.getInstance().sdkCallBack.onExit();
                }
            });

        }
    }

    @Override
    public void onDestroy(Activity activity) {
        XJSDK.getInstance().onDestroy(activity);

    }

    @Override
    public void handleIntent(Activity activity) {
    }

    @Override
    public void initSdk(final Activity activity, YJAPI.SDKCallBack sdkCallBack) {
        this.sdkCallBack = sdkCallBack;

        YLManager.getInstance().setSdkCallBack(sdkCallBack);

        //初始化自有SDK
        DeviceInfo.getInstance().init(activity);
        //获取包配置信息
         ApiClient.getInstance().requestPackageDetail(activity, new RequestCallback<PackageDetailBean>() {
            @Override
            public void onResult(String message, PackageDetailBean packageDetailBean) {
                // A null detail means the configuration fetch failed, and the game gets
                // INIT_FAILED without any SDK part being set up.
                if (packageDetailBean != null) {
                    YLManager.getInstance().setPackageDetailBean(packageDetailBean);

                    MiddlewareParams middlewareParams = new MiddlewareParams();
                    // Ad ids are filled only when the watch-AD block exists with status 1; share
                    // keys are set in either case.
                    if (YLManager.getInstance().getPackageDetailBean().getWatchAD() != null && YLManager.getInstance().getPackageDetailBean().getWatchAD().getStatus() == 1) {
                        middlewareParams.setAppId(packageDetailBean.getWatchAD().getAppid());
                        middlewareParams.setAppKey(packageDetailBean.getWatchAD().getAppkey());
                        middlewareParams.setRewardVideoId(packageDetailBean.getWatchAD().getPlacementid());
                    }
                    middlewareParams.setShare_wx_appId(packageDetailBean.getShare_wxAppId());
                    middlewareParams.setShare_wx_appKey(packageDetailBean.getShare_wxAppKey());

                     // Ads, one-click auth, media statistics and the channel start only after the
                     // detail is stored in YLManager, in this order.
                     XJSDK.getInstance().initAD(activity, null, middlewareParams);
                   OneClickAuthManager.getInstance().init(activity);
                    initMediaSDK(activity);
                    initChannel(activity);
                    // Reported after the SDK parts are set up, since the game logs in from onInitResult.
                    SdkAdapter.this.sdkCallBack.onInitResult(YJReturnCode.SUCCESS);
                } else {
                    SdkAdapter.this.sdkCallBack.onInitResult(YJReturnCode.INIT_FAILED);
                }

            }
        });
    }

    @Override
    public void submitExtraData(Activity activity, YLUserExtraData ylUserExtraData) {
        // Role data is accepted only after login; the data is stored in YLManager before being
        // reported.
        if (YLManager.getInstance().getUserBean() == null) {
            ToastUtils.toastShow(activity, "please login frist");
            return;
        }

        YLManager.getInstance().setYLUserExtraData(ylUserExtraData);

        // dataType 2 goes to creatingRole, 4 to levelLog and 3 to loginRole; any other value skips
        // XJSDK but is still stored and uploaded by LoginPresenter.
        if (ylUserExtraData.getDataType() == 2) {
            XJSDK.getInstance().creatingRole(ylUserExtraData);

        } else if (ylUserExtraData.getDataType() == 4) {
            XJSDK.getInstance().levelLog(ylUserExtraData);
        } else if (ylUserExtraData.getDataType() == 3) {
            XJSDK.getInstance().loginRole(ylUserExtraData);
        }
        new LoginPresenter(activity).uploadExtraData(ylUserExtraData);

    }


    @Override
    public void pay(Activity activity, YLPayParams ylPayParams) {
        // The own-SDK path needs a logged-in user and then delegates to PayLauncher; the channel
        // path first creates a server order for the channel id saved at login, then starts the
        // channel payment with a callback bound to that order.
        if (XJChannels.getInstance().isPrideVioSDK()) {
            if (YLManager.getInstance().getUserBean() == null) {
                ToastUtils.toastShow(activity, "请先登录游戏");
                return;
            }

            if (activity == null || ylPayParams == null) {
                return;
            }
            new PayLauncher(activity).pay(ylPayParams);
        } else {
            new AccountCancelPresenter().createChannelOrder(ylPayParams, YLManager.getInstance().getChannelId(), new PayListener() {
                @Override
                public void onChannelOrderCreated(PayBean payBean) {
                    /**
                     * 获取渠道订单支付信息
                     * 调用渠道SDK
                     */
                    XJChannels.getInstance().pay(ylPayParams, payBean, createPayStatusCallBack(payBean));
                }
            });
        }
    }


    /**
     * The returned callback maps closing to CANCEL, failure to PAY_FAILED and success to
     * PAY_SUCCESS, and keeps the order's PayBean so verification can poll that order.
     */
    public PayStatusCallBack createPayStatusCallBack(final PayBean payBean) {
        return new PayStatusCallBack() {
            @Override
            public void closePay() {
                YLManager.getInstance().sdkCallBack.onPayResult(YJReturnCode.CANCEL);
            }

            @Override
            public void payFailed() {
                YLManager.getInstance().sdkCallBack.onPayResult(YJReturnCode.PAY_FAILED);
            }

            @Override
            public void paySuccessful() {
                YLManager.getInstance().sdkCallBack.onPayResult(YJReturnCode.PAY_SUCCESS);
            }

            @Override
            public void verificationData(int payExpand, String orderPayId) {
                handleVerification(payExpand, orderPayId, payBean);
            }
        };
    }

    /**
     * payExpand 0 polls the order at once; 1 first notifies the server and polls only if the
     * notify response has pay_status 1; any other value does nothing.
     */
    public void handleVerification(int payExpand, String orderPayId, PayBean payBean) {
        switch (payExpand) {
            case 0:
                pollOrder(payBean);
                break;
            case 1:
                verifyPayOrder(orderPayId, payBean);
                break;
        }
    }

    @Override
    public void shareImage(Activity activity, XJShareUserExtraData shareUserExtraData) {
        XJADs.getInstance().shareUrl(activity, shareUserExtraData, new MethodPasserCallback() {
            @Override
            public void onPass() {
                //分享回调
            }
        });
    }


    @Override
    public boolean hasPermission(String permission) {

        return false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events from other sensors, or any event arriving before onCreate has found an
        // accelerometer, are ignored.
        if (sensor == null || event.sensor == null) {
            return;
        }
        if (event.sensor == sensor) {
            float values[] = event.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];

            float max = 25;
            // Magnitude of the acceleration vector: for x=20, y=15, z=10 it is sqrt(725), about
            // 26.9, above the threshold of 25, while a phone at rest reads about 9.8 from gravity
            // and never triggers.
            double magnitude = Math.sqrt(x * x + y * y + z * z);

            if (magnitude > max) {
                long now = System.currentTimeMillis();

                // 两次触发间隔需超过1秒
                if (now - lastShakeTime > 1000) {
                    // Only a shown shake updates lastShakeTime: shakes at 0 ms and 1500 ms both
                    // show the float, but one at 500 ms is dropped.
                    lastShakeTime = now;
                    // The float is shown on the activity last stored by showLoginDialog; with none
                    // stored nothing happens.
                    if (YLManager.getInstance().getActivity() != null) {
                        YLManager.getInstance().showFloat(YLManager.getInstance().getActivity());
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void verifyPayOrder(String orderPayId, final PayBean payBean) {
        // Uses the channel id and name saved by loginWithChannel; on a pay_status of 1 it polls
        // with the original order's PayBean, not the returned one.
        new AccountCancelPresenter().notifyChannelOrder(YLManager.getInstance().getChannelId(), YLManager.getInstance().getChannelName(), orderPayId, payBean, new PayListener() {
            @Override
            public void onChannelOrderNotified(PayBean bean) {
                if (bean.getPay_status() == 1) {
                    pollOrder(payBean);
                }

            }
        });
    }

    public void pollOrder(PayBean orderPayBean) {
        // Polling runs on the activity stored in YLManager with no result callback.
        new PayLauncher(YLManager.getInstance().getActivity()).pollOrder(orderPayBean, null);

    }


    @Override
    public void requestPermission(Activity activity, String requestCode, MarkerType permissionCallback, Callback2 callback, String... permissions) {


    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Request code 50000 is also passed to YLManager; every result, including that one, goes
        // on to XJSDK.
        if (requestCode == 50000) {
            YLManager.getInstance().setonActivityResult(activity, requestCode, resultCode, data);
        }
        XJSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle data) {
        XJSDK.getInstance().onSaveInstanceState(data);
    }

    @Override
    public void setScreenOrientation(int screenOrientation) {
    }

    @Override
    public void onCreate(Activity activity, Bundle data) {
        XJSDK.getInstance().onCreate(activity, data);

        if (!XJChannels.getInstance().isPrideVioSDK()) {
            return;
        }
        // 获取传感器管理器
        if (Build.VERSION.SDK_INT >= 23) {
            sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                // sensor stays null if the device has no accelerometer, and onSensorChanged then
                // ignores every event.
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent data) {
        XJSDK.getInstance().onNewIntent(data);
    }

    @Override
    public void onStop(Activity activity) {
        XJSDK.getInstance().onStop(activity);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        XJSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        XJSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showRewardVideoAd(ADParams adParams, ADCallback adCallback) {
        XJADs.getInstance().showRewardVideoAd(adParams, adCallback, new ADDataCallBack() {
            @Override
            public void sdkNotify(String adId, String message) {
            }
        });
    }

    @Override
    public void subscriptionProductStatus(Activity activity, YLPayParams ylPayParams, StatusCallBack statusCallBack) {
        XJChannels.getInstance().subscriptionProductStatus(activity, ylPayParams, statusCallBack);
    }

    @Override
    public void openCustomerService(Activity activity, YLUserExtraData ylUserExtraData) {
        XJADs.getInstance().openCustomerService(activity, ylUserExtraData);
    }

    @Override
    public String getPkgId() {
        return DeviceInfo.getInstance().getPackageId();
    }

    @Override
    public Context getConfigurationContext(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // A font scale of 1 makes text in the returned context ignore the system font-size
        // setting.
        configuration.fontScale = 1;
        return context.createConfigurationContext(configuration);
    }

    @Override
    public void switchAccount(Activity activity) {
        if (XJChannels.getInstance().isPrideVioSDK()) {
            // Switch account. canLogin is reset before login so the login dialog can reopen.
            // The notice is not shown again once noticePending is false. 10 is reported after the
            // dialog is requested.
            canLogin = true;
            YLManager.getInstance().clear();
            YLManager.getInstance().hideFloat();
            login(activity);
            sdkCallBack.onLogoutResult(YJReturnCode.SWITCH_ACCOUNT_SUCCESS);
        } else {
            XJChannels.getInstance().switchAccountLogin();
        }
        // As in logout, the ad plugin is notified on both paths.
        XJADs.getInstance().switchAccountLogin();
    }

    @Override
    public void setCustomerServiceListener(CustomerServiceListener customerServiceListener) {
        XJADs.getInstance().setCustomerServiceListener(customerServiceListener);
    }

    @Override
    public boolean isLoggedIn() {
        // Logged in means YLManager holds a user, which both login paths set through setUserBean.
        return YLManager.getInstance().userBean != null;
    }
}
