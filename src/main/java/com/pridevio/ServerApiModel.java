/*
 * Builds and sends server requests: behaviour reports, account cancellation, privacy URL loading,
 * phone change, operator and channel logins, and channel order creation and notification. Every
 * request except loadPrivacyUrl starts from buildBaseParams, which adds device, package, OS and
 * promotion fields. Cancellation, phone change and both order calls send the current user's token
 * with params from ApiCipher.encryptParams, so a user must be logged in first. Each request is
 * enqueued through requestAPI with a NetResponseCallback that carries a numeric code and the
 * listener. On success the listener gets a bean parsed from the response, or, for reporting and
 * cancellation, a bare success call.
 */
package com.pridevio;

import android.os.Build;
import android.text.TextUtils;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.base.BaseBeanCallBack;
import com.pridevio.sdk.base.BaseModel;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端接口请求
 */
public class ServerApiModel  extends BaseModel implements MediaReportApi, LoginCallback, PrivacyUrlLoader, AccountListener, PayProcessor {
	public ServerApiModel(int status){
		super(status);
	}
	/**
	 * 行为上报
	 */
	@Override
	public void mediaReport(String media, HashMap<String, String> extension, ReportLogListener listener) {
		// Goes out unencrypted through getComApi with act set to mediaReport and aapv fixed at
		// 1.2; extension is sent as one JSON string.
		HashMap<String, Object> map = buildBaseParams();
		map.put("aapv", "1.2");
		map.put("act", "mediaReport");
		map.put("media", media);
		map.put("extension", JsonUtils.toJson(extension));
		requestAPI.getComApi(map)
				.enqueue(new NetResponseCallback(5001, listener, s->{
					listener.onSuccessReportLog();
				}));
	}


	/**
	 * 注销
	 */
	@Override
	public void accountCancellation(AccountChangeListener listener) {
		HashMap<String, Object> map = buildBaseParams();
		// Both uid and token come from the current user, so getUserBean() must be non-null here.
		map.put("uid", YLManager.getInstance().getUserBean().getUid());
		requestAPI.cancelUser(YLManager.getInstance().getUserBean().getToken(), ApiCipher.encryptParams(map))
				.enqueue(new NetResponseCallback(3007, listener, new BaseBeanCallBack() {
					@Override
					public void onSuccess(String result) {
						listener.onSuccessAccountCancellation();
					}
				}));
	}
	/**
	 * 获取用户协议地址
	 */
	@Override
	public void loadPrivacyUrl(PhoneLoginCallback listener) {
		// Sends only the game id, package name and pkgid, not the base params.
		HashMap params = new HashMap<>();
		params.put("gameid", AppUtil.getMetaData(SdkConstants.gameIdKey));
		params.put("pkgbnd", AppUtil.getContext().getPackageName());
		try {
			// pkgid is read from the pridevio_config.json asset; if parsing fails, the
			// JSONException is printed and the request goes out without pkgid.
			params.put("pkgid", new JSONObject(AppUtil.readAssetText(AppUtil.getContext(), "pridevio_config.json")).getString("pkgId"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requestAPI.getPackageInited(params)
				.enqueue(new NetResponseCallback(1, listener, s->{
					listener.onSuccessPrivacyUrl(JsonUtils.fromJson(s, PackageDetailBean.class));
				}));
	}
	/**
	 * 更换手机号
	 */
	@Override
	public void changePhone(String phone, String code, String oldPhone, String action, AccountChangeListener listener) {
		// Posts to changePhone with type "mobile"; action and verify carry the caller's action and
		// code.
		HashMap<String, Object> map = buildBaseParams();
		map.put("uid", YLManager.getInstance().getUserBean().getUid());
		map.put("value", phone);
		// old_value is sent only for a non-empty oldPhone; oldPhone must not be null, since
		// isEmpty() is called on it.
		if (!oldPhone.isEmpty()){
			map.put("old_value", oldPhone);
		}
		map.put("action", action);
		map.put("verify", code);
		map.put("type", "mobile");
		// Uses the retryBind endpoint with the user's token; the reply is parsed as the updated
		// UserBean.
		requestAPI.retryBind(YLManager.getInstance().getUserBean().getToken(), ApiCipher.encryptParams(map))
				.enqueue(new NetResponseCallback(3006, listener, new BaseBeanCallBack() {
					@Override
					public void onSuccess(String result) {
						UserBean userBean = JsonUtils.fromJson(result, UserBean.class);
						listener.onSuccessChangePhone(userBean);
					}
				}));
	}

	/**
	 * 运营商本机号码登录
	 */
	@Override
	public void phoneNumberOperatorLogin(String token, String carrier, LoginListener listener) {
		HashMap<String, Object> map = buildBaseParams();
		map.put("token", token);
		map.put("carrier", carrier);
		// A login call, so no user token is sent, only the encrypted params.
		requestAPI.rapidLogin(ApiCipher.encryptParams(map))
				.enqueue(new NetResponseCallback(2007, listener, new BaseBeanCallBack() {
					@Override
					public void onSuccess(String result) {
						UserBean userBean = JsonUtils.fromJson(result, UserBean.class);
						listener.onSuccessPhoneNumberOperatorLogin(userBean);
					}
				}));
	}

	@Override
	public void channelLogin(String channelId, String channelName, String data, LoginListener listener) {
		HashMap<String, Object> map = buildBaseParams();
		// channelName is sent both as the "type" field and as the first argument to channelLogin.
		map.put("type", channelName);
		map.put("data", data);
		map.put("chid", channelId);
		requestAPI.channelLogin(channelName, ApiCipher.encryptParams(map))
				.enqueue(new NetResponseCallback(2006, listener, new BaseBeanCallBack() {
					@Override
					public void onSuccess(String result) {
						// The reply is parsed into the UserBean passed to onSuccessChannelLogin.
						UserBean userBean = JsonUtils.fromJson(result, UserBean.class);
						listener.onSuccessChannelLogin(userBean);
					}
				}));
	}
	@Override
	public void createChannelOrder(YLPayParams payParams, String channelId, PayOrderListener listener) {
		HashMap<String, Object> map = buildBaseParams();
		// uid and username, like the token below, require a logged-in user; all other order fields
		// are copied from YLPayParams.
		map.put("uid", YLManager.getInstance().getUserBean().getUid());
		map.put("username", YLManager.getInstance().getUserBean().getUsername());
		map.put("money", payParams.getMoney());
		map.put("cburl", payParams.getCburl());
		map.put("attach", payParams.getAttach());
		map.put("sid", payParams.getSid());
		map.put("servername", payParams.getServername());
		map.put("roleid", payParams.getRoleid());
		map.put("rolename", payParams.getRolename());
		map.put("productid", payParams.getProductid());
		map.put("productdesc", payParams.getProductdesc());
		map.put("productname", payParams.getProductname());
		map.put("vip", payParams.getVip());
		map.put("istest", payParams.getIstest());
		map.put("chid", channelId);
		// product_type is "1" for subscriptions and "0" otherwise.
		if (payParams.isSubscription()){
			map.put("product_type","1");
		}else {
			map.put("product_type","0");
		}
		map.put("data",  YLManager.getInstance().getChannelUserData());
		requestAPI.createChannelOrder(YLManager.getInstance().getUserBean().getToken(), ApiCipher.encryptParams(map))
				.enqueue(new NetResponseCallback(4003, listener, new BaseBeanCallBack() {
					@Override
					public void onSuccess(String result) {
						// The created order comes back as a PayBean; notifyChannelOrder later
						// needs its out_trade_no.
						PayBean payBean = JsonUtils.fromJson(result, PayBean.class);
						listener.onSuccessChannelCreateOrder(payBean);
					}
				}));
	}

	@Override
	public void notifyChannelOrder(String channelId, String channelName, String orderPayId, PayBean payBean,
			PayOrderListener listener) {
		HashMap<String, Object> map = buildBaseParams();
		map.put("data", orderPayId);
		map.put("chid", channelId);
		// Notifies the order created earlier by createChannelOrder, matched by out_trade_no; the
		// channel's order pay id goes in data.
		map.put("out_trade_no", payBean.getOut_trade_no());
		requestAPI.sendChannelNotify(YLManager.getInstance().getUserBean().getToken(), channelName, ApiCipher.encryptParams(map))
				.enqueue(new NetResponseCallback(4004, listener, new BaseBeanCallBack() {
					@Override
					public void onSuccess(String result) {
						PayBean notifiedBean = JsonUtils.fromJson(result, PayBean.class);
						listener.onSuccessChannelOrderNotify(notifiedBean);
					}
				}));
	}

	/**
	 * 公参
	 */
	public final HashMap<String, Object> buildBaseParams() {
		HashMap<String, Object> map = new HashMap<>();
		String devid;
		// A cached id is reused. Otherwise the order is OAID, then IMEI, then Android ID, then
		// AppUtil's fallback id if all three are empty. E.g. an empty OAID and IMEI "123" give
		// devid "123".
		if (LocalCache.getDeviceId().length()>0){
			devid = LocalCache.getDeviceId();
		}else {
			devid = AppUtil.getFallbackDeviceId();
			if (!TextUtils.isEmpty(AppUtil.getOaid())){
				devid = AppUtil.getOaid();
			}else if (!TextUtils.isEmpty(DeviceInfo.getInstance().getImei())){
				devid = DeviceInfo.getInstance().getImei();
			}else if (!TextUtils.isEmpty(AppUtil.getAndroidId())){
				devid = AppUtil.getAndroidId();
			}
			// Once cached, the chosen id stays fixed even if a higher-priority id becomes
			// available later.
			LocalCache.setDeviceId(devid);
		}
		map.put("devid", devid);
		// The raw OAID, IMEI and Android ID are also sent on their own, apart from devid.
		map.put("oaid", AppUtil.getOaid());
		map.put("imei", DeviceInfo.getInstance().getImei());
		map.put("androidid", AppUtil.getAndroidId());
		map.put("gameid", AppUtil.getMetaData(SdkConstants.gameIdKey));
		map.put("pkgbnd", AppUtil.getContext().getPackageName());
		map.put("sdkver", SdkConstants.sdkVersion);
		map.put("os", SdkConstants.osType);
		map.put("lang", Locale.getDefault().getLanguage());
		map.put("osver", Build.VERSION.RELEASE);
		map.put("exmodel", Build.MODEL);
		map.put("versioncode", AppUtil.getVersionCode());
		map.put("adid", DeviceInfo.getInstance().getAdId());// 设备的广告推广ID
		map.put("pkgid", DeviceInfo.getInstance().getPackageId());// 渠道号
		map.put("extend_id", YLManager.getInstance().getPromotionId());// 推广ID
		// toLowerCase() uses the default locale.
		map.put("brand", Build.BRAND.toLowerCase());
		return map;
	}
}
