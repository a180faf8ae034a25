/*
 * Holds the SDK's shared runtime state: channel identity, the current activity, the package
 * configuration, the logged-in user and the dialogs and floating menu that the SDK shows. Callers
 * reach it through getInstance and read or replace the public fields and setters directly.
 * setPackageDetailBean has to run before the URL getters, isInitMediaSDK or hideRegType, since
 * they all dereference packageDetailBean without a null check. Each URL getter takes its value
 * from the package configuration and falls back to the matching DomainConfig constant when that
 * value is null or empty.
 */
package com.fenmevel.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.model.UserBean;
import com.pridevio.AccountStore;
import com.pridevio.AppUtil;
import com.pridevio.CustomWebDialog;
import com.pridevio.DomainConfig;
import com.pridevio.FloatView;
import com.pridevio.LoadingDialog;
import com.pridevio.LocalCache;
import com.pridevio.ResourceFinder;

import java.util.HashMap;
import java.util.Map;

//渠道util类，用于存储全局数据
public class YLManager {

    private String channelId;
    private String channelName;


    private String channelUserData;

    public CustomWebDialog mYjCustomDialog = null;
    private Activity mActivity;

    private static YLManager instance;
    private YLUserExtraData mYLUserExtraData;
    private String promotionId = "" ;

    /**
     * Locks on the class object, so concurrent first calls create only one shared instance. The
     * constructor is still public, so other instances can be made outside this method.
     */
    public static YLManager getInstance() {
        synchronized (YLManager.class) {
            if (instance == null)
                instance = new YLManager();
        }
        return instance;
    }
    public UserBean userBean;
    public YJAPI.SDKCallBack sdkCallBack;
    public PackageDetailBean packageDetailBean;
    public boolean isSplash = true;

    public YLManager() {
    }

    public FloatView floatLogoMenu;

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelUserData(String channelUserData) {
        this.channelUserData = channelUserData;
    }

    public Map<String, Object> map = new HashMap<>();

    public PackageDetailBean getPackageDetailBean() {
        return packageDetailBean;
    }

    public void setPackageDetailBean(PackageDetailBean packageDetailBean) {
        this.packageDetailBean = packageDetailBean;
        // Recomputes the hide flags from the new bean right away. The bean must therefore carry a
        // non-null hide_reg_type, or this call throws NullPointerException.
        hideRegType();
    }

    public Activity getActivity() {
        return mActivity;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelUserData() {
        return channelUserData;
    }
    public StringBuffer domain  = new StringBuffer();

    private boolean isExtractDomain = true;
    private boolean isInitMediaSDK = false;



    public String getPayUrl(){
        // Both packageDetailBean and its domain must be non-null. For example, a configured pay
        // value of "" returns DomainConfig.payUrl instead.
        String payUrl = packageDetailBean.getDomain().getPay() ;
        if(payUrl == null||"".equals(payUrl))
            payUrl = DomainConfig.payUrl;
        return payUrl ;
    }

    public String getCstUrl(){
        // Unlike the other getters, this reads the service URL straight from the bean rather than
        // from its domain object.
        String cstUrl = packageDetailBean.getCsturl() ;
        if(cstUrl == null||"".equals(cstUrl))
            cstUrl = DomainConfig.serviceUrl;
        return cstUrl ;
    }

    public String getSDKUrl(){
        String sdkUrl = packageDetailBean.getDomain().getSdk() ;
        if(sdkUrl == null||"".equals(sdkUrl))
            sdkUrl = DomainConfig.sdkUrl;
        return sdkUrl ;
    }

    public String getReportUrl(){
        String reportUrl = packageDetailBean.getDomain().getReport() ;
        if(reportUrl == null||"".equals(reportUrl))
            reportUrl = DomainConfig.logUrl;
        return reportUrl ;
    }

    // true when the given media channel is configured to report through its SDK
    public boolean isInitMediaSDK(String channelName){
        // The result is kept in a field, reset on each call, and set only when the channel matches
        // and its config exists, so an unknown channel or a missing config returns false. A null
        // channelName throws NullPointerException from the switch.
        isInitMediaSDK = false;
        switch (channelName){
            case "wechat":
                if(packageDetailBean.getWechat() != null)
                    isInitMediaSDK = "sdk".equals(packageDetailBean.getWechat().getReporttype());
                break;
            case "uc":
                if(packageDetailBean.getUC() != null)
                    isInitMediaSDK = "sdk".equals(packageDetailBean.getUC().getReporttype());
                break;
            case "jrtt":
                if(packageDetailBean.getJRTT() != null)
                    isInitMediaSDK = "sdk".equals(packageDetailBean.getJRTT().getReporttype());
                break;
            case "gdt":
                if(packageDetailBean.getGDT() != null)
                    isInitMediaSDK = "sdk".equals(packageDetailBean.getGDT().getReporttype());
                break;

            case "baidu":
                if(packageDetailBean.getBaiDu() != null)
                    isInitMediaSDK = "sdk".equals(packageDetailBean.getBaiDu().getReporttype());
                break;
            case "ks":
                if(packageDetailBean.getKS() != null)
                    isInitMediaSDK = "sdk".equals(packageDetailBean.getKS().getReporttype());
                break;
            default:
                break;
        }
        return isInitMediaSDK ;
    }

    public boolean isHideAccountRegistration = false;
    public boolean isHidePhoneSupplierRegistration = false;
    public boolean isHidePhoneLogin = false;

    /**
     * Flags are only ever set to true, never reset. A later bean that stops hiding a type leaves
     * the earlier flag true. Null fields simply fail the fixed-string comparison and leave their
     * flag unchanged.
     */
    public void hideRegType(){
        if("web".equals(packageDetailBean.getHide_reg_type().getWeb() ))
            isHideAccountRegistration = true ;
        if("rapid".equals(packageDetailBean.getHide_reg_type().getRapid() ))
            isHidePhoneSupplierRegistration = true ;
        if("mobile".equals(packageDetailBean.getHide_reg_type().getMobile() ))
            isHidePhoneLogin = true ;
        if("account".equals(packageDetailBean.getHide_reg_type().getAccount() ))
            isHideAccountLogin = true ;

    }

    public boolean isHideAccountLogin = false;

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
        // Marks the first login as done on every call, whatever user is passed, including null.
        LocalCache.setFirstLoginDone();
    }

    /**
     * Forwards activity results to the web dialog so it can finish a file pick. Only the dialog
     * most recently created by showCustomDialog receives them.
     */
    public void setonActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
        if (mYjCustomDialog != null) {
            mYjCustomDialog.handleFileResult(activity,requestCode, resultCode, data);
        }
    }

    public void showCustomDialog(Context context){
        // Each call builds a new dialog and overwrites the reference. The previous dialog is not
        // dismissed here.
        mYjCustomDialog = new CustomWebDialog(context);
        mYjCustomDialog.show();
    }



    public void openUsercenter(){
        if(floatLogoMenu!=null){
            floatLogoMenu.showMenuDialog();
        }
    }
    public void hideFloat(){
        if(floatLogoMenu!=null){
            floatLogoMenu.hide();
        }
    }

    public void showFloat(){
        // Does nothing until setActivity has stored an activity.
        if(mActivity!=null)
            showFloat(mActivity);
    }
    public void showFloat(Activity activity){
        // The float view is created once, with the first activity passed. Later calls reuse it
        // even when a different activity is given, and only replace its click listener.
        if(null==floatLogoMenu){
            floatLogoMenu = new FloatView(activity, activity);
        }
        floatLogoMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // A click opens the user-center menu and then hides the float until showFloat runs
               // again.
               floatLogoMenu.showMenuDialog();
               floatLogoMenu.hide();
            }
        });
        floatLogoMenu.show();
    }


    public void clear(){
        userBean = null;
        // Also persists an empty string as the saved user, so the stored login is cleared along
        // with the in-memory one.
        AccountStore.saveUserBean(AppUtil.getContext(), "");
    }

    public LoadingDialog custProgressDialog;

    public void showProgress(Activity activity) {
        try {
            // The loading dialog is built once, bound to the first activity passed, and reused
            // afterwards. Any exception from building or showing it is printed and swallowed.
            if (custProgressDialog == null) {
                custProgressDialog = new LoadingDialog(activity,
                        ResourceFinder.getInstance().getStyleId("yj_LoginDialog"));
            }
            custProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgress() {
        if (custProgressDialog != null && custProgressDialog.isShowing()) {
            custProgressDialog.dismiss();
        }
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getPromotionId() {
        // Returns "" when the promotion ID is null or empty, so callers never get null.
        return null != this.promotionId && this.promotionId.length() > 0?this.promotionId:"";
    }

    public void setYLUserExtraData(YLUserExtraData mYLUserExtraData){
        this.mYLUserExtraData = mYLUserExtraData ;
    }

    public YLUserExtraData getYLUserExtraData(){
        // When nothing has been set, a fresh empty object is returned without being stored, so
        // changes made to it are lost.
        return mYLUserExtraData == null?new YLUserExtraData():mYLUserExtraData;
    }

    public void setSdkCallBack (YJAPI.SDKCallBack sdkCallBack){
        this.sdkCallBack = sdkCallBack ;
    }


}
