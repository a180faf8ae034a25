/*
 * Builds the request body the SDK sends to its backend. Device and app fields are gathered into a
 * map and merged with call-specific params, then written as JSON. The JSON is encrypted with an
 * RSA public key read from assets and Base64-encoded into a single envkeydata entry.
 * buildEncryptedParams drives the flow through buildDeviceParams, then encryptPayload, which calls
 * readAssetText.
 */
package com.pridevio;

import android.os.Build;
import android.text.TextUtils;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.common.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams extends HttpClient {
    /**
     * Computed once when the class loads, so later changes to DomainConfig.firstDomain do not
     * reach it.
     */
    public static final String BASE_URL = "https://" + DomainConfig.firstDomain;
    public static final String DETAIL_URL = BASE_URL + "/packages/detail";

    /**
     * 设备及应用基础参数
     */
    public Map<String, Object> buildDeviceParams() {
        Map<String, Object> params = new HashMap<>();

        String devid = "";
        // The device id comes from LocalCache first. Only when the cached id is empty is a new one
        // chosen and stored, so later calls reuse the same value.
        if (LocalCache.getDeviceId().length() > 0) {
            devid = LocalCache.getDeviceId();
        } else {
            // The order of preference is OAID, then IMEI, then Android ID, with the fallback id
            // used only when all three are empty. For example, an empty OAID and IMEI with Android
            // ID "abc" gives "abc".
            devid = AppUtil.getFallbackDeviceId();
            if (!TextUtils.isEmpty(AppUtil.getOaid())) {
                devid = AppUtil.getOaid();
            } else if (!TextUtils.isEmpty(DeviceInfo.getInstance().getImei())) {
                devid = DeviceInfo.getInstance().getImei();
            } else if (!TextUtils.isEmpty(AppUtil.getAndroidId())) {
                devid = AppUtil.getAndroidId();
            }

            LocalCache.setDeviceId(devid);
        }
        //添加数据
        params.put("devid", devid);
        params.put("oaid", AppUtil.getOaid());
        params.put("imei", DeviceInfo.getInstance().getImei());
        params.put("androidid", AppUtil.getAndroidId());
        params.put("gameid", AppUtil.getMetaData(SdkConstants.gameIdKey));
        params.put("pkgbnd", AppUtil.getContext().getPackageName());
        params.put("sdkver", SdkConstants.sdkVersion);
        params.put("os", SdkConstants.osType);
        params.put("lang", Locale.getDefault().getLanguage());
        params.put("osver", Build.VERSION.RELEASE);
        params.put("exmodel", Build.MODEL);
        params.put("versioncode", AppUtil.getVersionCode());
        params.put("adid", DeviceInfo.getInstance().getAdId());
        params.put("pkgid", DeviceInfo.getInstance().getPackageId());
        params.put("extend_id", YLManager.getInstance().getPromotionId());
        params.put("brand", Build.BRAND.toLowerCase());

        return params;
    }


    public String readAssetText(String filePath) {
        try {
            InputStream inputStream = AssetUtil.openAsset(AppUtil.getContext(), filePath);
            if (inputStream != null) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // Copies the stream in 1024-byte chunks until read returns -1; the text is then
                // decoded with the platform default charset.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
                outputStream.close();
                inputStream.close();

                return outputStream.toString();
            }
        } catch (IOException e) {
            // An IOException while reading is rethrown unchecked, while a null stream falls
            // through to return an empty string.
            throw new RuntimeException(e);
        }
        return "";
    }

    /**
     * 加密参数
     */
    public Map<String, Object> buildEncryptedParams(Map<String, Object> params) {
        // Holds only the envkeydata entry, which matches the form field the ChannelApi POST
        // methods send.
        Map<String, Object> map = new HashMap<>();
        try {
            Map<String, Object> deviceParams = buildDeviceParams();
            // Caller params are applied after the device fields, so a caller key such as "lang"
            // overrides the device value of the same name.
            deviceParams.putAll(params);

            // 注意源map的value可能是基本数据类型，而目标map的value是对象形式，做下转化。
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, Object> entry : deviceParams.entrySet()) {
                // Android's JSONObject.put removes the key when the value is null, so null fields
                // are left out of the JSON.
                jsonObject.put(entry.getKey(), deviceParams.get(entry.getKey()));
            }
            Log.d("params json:" + jsonObject.toString());
            String fullstr = jsonObject.toString();
            // params encrypt
            map.put("envkeydata", encryptPayload(fullstr));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return map;
    }

    public String encryptPayload(String fullStr) {
        try {
            // The public key text is read from assets on every call. Any failure in reading,
            // encrypting or encoding is printed and yields an empty string instead of an
            // exception.
            String publicKey = readAssetText(SdkConstants.publicKeyFile);
            byte[] bytesRSA = RsaEncryptor.encryptWithPublicKey(fullStr.getBytes(), publicKey);
            return Base64Encoder.encode(bytesRSA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
