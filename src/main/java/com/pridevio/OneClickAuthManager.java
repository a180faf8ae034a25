/*
 * Runs one-tap phone login through RichAuth. init registers the app id, and preLogin checks for a
 * mobile data connection and prefetches the number. openAuthPage then shows a windowed
 * authorization page built around a custom layout, and a returned token is exchanged for a user
 * account. Every path that cannot finish the one-tap login calls the PassCallback saved by
 * preLogin, so the caller can switch to another login method. The shared singleton keeps the init
 * flag and that callback between calls, so unless init has succeeded, preLogin only falls back.
 */
package com.pridevio;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmevel.core.YJReturnCode;
import com.fenmevel.core.YJToken;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.common.Log;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.utils.ToastUtils;
import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.RichLogUtil;
import com.pridevio.sdk.plugins.XJStatistics;
import com.pridevio.sdk.utils.LogUtil;
import com.pridevio.sdk.utils.MappingDerUtil;

import org.json.JSONObject;

public class OneClickAuthManager {
    // 保存一键登录管理器单例
    public static OneClickAuthManager instance = new OneClickAuthManager();
    // 一键登录初始化成功的标志
    public boolean initDone = false;
    /**
     * Set on each preLogin call and reused by the auth page buttons and the token callbacks; a
     * later preLogin replaces it.
     */
    public PassCallback fallbackCallback;

    public static OneClickAuthManager getInstance() { return instance; }


    /**
     * Skips RichAuth initialization when the configured app id is empty. initDone only turns true
     * later, in the success callback, and a failure is just logged, which leaves the flag false.
     */
    public void init(Activity activity) {
        //初始化
        String appId = YLManager.getInstance().getPackageDetailBean().getRapid().getAppid();
        if (appId.length() > 0)
            RichAuth.getInstance().init(activity, YLManager.getInstance().getPackageDetailBean().getRapid().getAppid(), new InitCallback() {
                @Override
                public void onInitSuccess() {
                    initDone = true;
                }

                @Override
                public void onInitFailure(String errorCode) {
                    Log.e("XJ_SDK", "TXPhone InitFailure:" + errorCode);
                }
            });
    }

    public void preLogin(Activity activity, PassCallback callback) {
        fallbackCallback = callback;
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // One-tap login needs the active network to be mobile data. No network, Wi-Fi or an
        // unfinished init all go straight to the fallback; for example, on Wi-Fi getType() is
        // TYPE_WIFI, the condition fails, and callback.onPassCheck runs at once.
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE && initDone) {
            RichAuth.getInstance().preLogin(activity, new PreLoginCallback() {
                @Override
                public void onPreLoginSuccess() {
                    //预取号成功，拉起授权页
                    openAuthPage(activity);
                }
                @Override
                public void onPreLoginFailure(String errorCode) {
                    LogUtil.e("Phone error:%s", errorCode);
                    // A prefetch failure uses the callback argument directly, which is the same
                    // object stored in fallbackCallback.
                    callback.onPassCheck();
                }
            });
        } else {
            callback.onPassCheck();
        }
    }

    /**
     * Inflates the layout with a full-size RelativeLayout as its parent for layout params only,
     * because attachToRoot is false. The returned view is unattached and is handed to the RichAuth
     * page builder.
     */
    public final View buildAuthView(final Activity activity, int xmlLayout) {
        RelativeLayout parentLayout = new RelativeLayout(activity);
        parentLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout authView = (RelativeLayout) LayoutInflater.from(activity).inflate(xmlLayout, parentLayout, false);
        ImageView returnBtn = authView.findViewById(MappingDerUtil.getResource(activity, "id", "cmcc_ouath_navi_return"));
        // The return button and the other-way link do the same thing: they close the auth page and
        // hand control to fallbackCallback.
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RichLogUtil.e("退出页面");
                //关闭授权页面
                RichAuth.getInstance().closeOauthPage();
                fallbackCallback.onPassCheck();
            }
        });
        TextView textView = authView.findViewById(MappingDerUtil.getResource(activity, "id", "cmcc_ouath_state_text"));
        // The operator type string from RichAuth picks the notice naming the carrier that provides
        // the service. Any value other than 1, 2 or 3 leaves the layout's own text unchanged.
        switch (RichAuth.getInstance().getOperatorType(activity)) {
            case "1":
                textView.setText("手机认证服务由中国移动提供");
                break;
            case "2":
                textView.setText("手机认证服务由中国联通提供");
                break;
            case "3":
                textView.setText("手机认证服务由中国电信提供");
                break;
            default: break;
        }
        authView.findViewById(MappingDerUtil.getResource(activity, "id", "cmcc_ouath_other_way"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RichLogUtil.e("退出页面");
                        //关闭授权页面
                        RichAuth.getInstance().closeOauthPage();
                        fallbackCallback.onPassCheck();
                    }
                });
        return authView;
    }

    public final void openAuthPage(final Activity activity) {
        // Builds the page configuration and then starts the RichAuth login. Sizes, offsets and
        // colours are passed through as given, and every resource is looked up by name through
        // MappingDerUtil.
        int uiConfigLayout = MappingDerUtil.getResource(activity, "layout", "xj_oauth_root_view");
        UIConfigBuild.Builder builder = new UIConfigBuild.Builder();
        builder.setAuthContentView(buildAuthView(activity, uiConfigLayout));
        builder.setStatusBar(0, false);
        //设置手机号样式
        builder.setNumberColor(0xFF57A9FF);
        builder.setNumberSize(20, true);
        builder.setNumberOffsetX(0);
        builder.setNumFieldOffsetY(110);
        //登录按钮属性设置
        builder.setLoginBtnBg(MappingDerUtil.getResource(activity, "drawable", "xj_phone_login_button_bg"));
        builder.setLoginBtnText("本机号码一键登录");
        builder.setLoginBtnTextSize(15);
        builder.setLoginBtnTextBold(false);
        builder.setLoginBtnWidth(200);
        builder.setLoginBtnHight(50);
        builder.setLoginBtnTextColor(Color.BLACK);
        builder.setLogBtnOffsetY(150);
        builder.setLogBtnMarginLeft(50);
        //隐私政策协议基础属性设置
        builder.setProtocolSelected(false);
        builder.setProtocol("隐私政策", YLManager.getInstance().getPackageDetailBean().getPrivacy());
        builder.setSecondProtocol("用户协议", YLManager.getInstance().getPackageDetailBean().getProtocol());
        builder.setPrivacyContentText("阅读并同意$$运营商条款$$ 、隐私政策、用户协议");
        builder.setPrivacyColor(0xFF0085D0, 0xFF666666);
        builder.setPrivacyOffsetY(10);
        builder.setPrivacyOffsetY_B(15);
        builder.setPrivacyMarginLeft(50);
        builder.setPrivacyTextSize(12);
        builder.setClauseBaseColor(0xFF666666);
        builder.setClauseColor(0xFF0085D0);
        builder.setIsGravityCenter(false);
        //协议checkbox属性
        builder.setCheckBoxLocation(1);
        builder.setCheckBoxImageWidth(15);
        builder.setCheckBoxImageheight(15);
        //隐私协议页导航栏属性设置
        builder.setPrivacyNavBgColor(0xff00ff00);
        builder.setPrivacyNavTextColor(0xff0000ff);
        builder.setPrivacyNavTextSize(15);
        //授权页弹窗相关属性
        builder.setAuthPageWindowMode(true)
                .setAuthPageWindowWith(300)
                .setAuthPageWindowHight(320)
                .setAuthPageWindowOffsetX(0)
                .setAuthPageWindowOffsetY(0)
                .setAuthPageWindowThemeId(MappingDerUtil.getResource(activity, "style", "xj_phone_login_Dialog"))
                .setAuthPageWindowBottom(0);
        //转场动画
        builder.setAuthPageActIn("in_activity", "out_activity");
        builder.setAuthPageActOut("in_activity", "out_activity");
        //授权页点击登录按钮或者checkBox响应自动关闭授权页
        builder.setAutoClosAuthPage(true);
        UIConfigBuild uiConfig = builder.build();
        //唤起授权页
        RichAuth.getInstance().login(activity, new TokenCallback() {

            /**
             * 是否监听 协议选择框按钮点击事件
             */
            @Override
            public void onCheckboxChecked(Context context, JSONObject jsonObject) {
                // This callback and the other UI callbacks down to onLoginClickComplete only log
                // or do nothing; login state changes only in the two token results.
                RichLogUtil.e("设置授权页勾选框和登录按钮的监听事件");
            }

            /**
             * 监听授权页勾选框实时事件
             */
            @Override
            public void onCheckboxCheckedChange(boolean check) {
                RichLogUtil.e("授权页勾选框实时监听事件");
            }

            @Override
            public void onAuthLoginListener(Context context) {
            }



            @Override
            public void onPressBackListener(Context context) {
                Log.e("Tag", "onPressBackListener");
            }


            @Override
            public void onLoginClickStart(Context context, JSONObject jsonObject) {
                RichLogUtil.e("onLoginClickStart");
            }

            @Override
            public void onLoginClickComplete(Context context, JSONObject jsonObject) {
                RichLogUtil.e("onLoginClickComplete");
            }

            @Override
            public void onTokenFailureResult(String errorCode) {
                // A token failure tells the user and falls back, just as a prefetch failure does.
                LogUtil.e("TokenFailure:%s", errorCode);
                Toast.makeText(activity, "获取手机号失败，跳转其他登录方式", Toast.LENGTH_SHORT).show();
                fallbackCallback.onPassCheck();
            }

            @Override
            public void onTokenSuccessResult(String operatorType, String token) {
                //获取token
                new AccountPresenter().phoneNumberOperatorLogin(operatorType, token, new AccountView() {
                    @Override
                    public void onFailure(String errMsg) {
                        Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
                        fallbackCallback.onPassCheck();
                    }

                    @Override
                    public void onLoggedIn(UserBean userBean) {

                            // The user is saved and installed in YLManager before sdkCallBack
                            // receives a success YJToken, so the receiver already sees the
                            // logged-in state.
                            AccountStore.saveUserBean(AppUtil.getContext(), AppUtil.toJson(userBean));
                            YLManager.getInstance().setUserBean(userBean);

                            YJToken yjToken = new YJToken();
                            yjToken.setCode(YJReturnCode.SUCCESS);
                            yjToken.setUserID(userBean.getUid());
                            yjToken.setUsername(userBean.getUsername());
                            yjToken.setSign(userBean.getSign());
                            YLManager.getInstance().sdkCallBack.onLoginResult(yjToken);
                            // An unverified user gets the real-name dialog unless the package auth
                            // type is 3; otherwise the after-login notice opens only when its
                            // state is 1, so at most one of the two opens. For example, isauth 0
                            // with authtype 1 opens RealNameAuthDialog with false as its first
                            // argument.
                            if(userBean.getIsauth()==0 &&YLManager.getInstance().packageDetailBean.getAuthtype() != 3){
                                RealNameAuthDialog realNameDialog = new RealNameAuthDialog();
                                realNameDialog.setDialogArgs(YLManager.getInstance().packageDetailBean.getAuthtype() != 1, -1, false);
                                realNameDialog.showDialog(YLManager.getInstance().getActivity());
                            }
                            else if(YLManager.getInstance().getPackageDetailBean().getAfter_notice().getState() == 1){
                                AfterNoticeDialog afterNoticeDialog = new AfterNoticeDialog(YLManager.getInstance().getActivity());
                                afterNoticeDialog.show();
                            }
                            // isfst equal to 1 marks a newly created account: the user is told,
                            // and a phoneRegister event is recorded with the uid.
                            if(userBean.getIsfst() == 1){
                                ToastUtils.toastShow(activity,"当前手机号暂无注册记录，已注册为新账号，如有疑问，请联系客服");
                                XJStatistics.getInstance().registered("phoneRegister",userBean.getUid());
                            }
                            // The mobile number and password are cached for both account login and
                            // phone login, and then the floating view is shown again.
                            LocalCache.putOptionalAccountLoginData(userBean.getMobile(),userBean.getPassword());
                            LocalCache.putPhoneLoginData(userBean.getMobile(),userBean.getPassword());

                            YLManager.getInstance().showFloat();

                    }
                });
            }
        }, uiConfig);
    }
}
