/*
 * Turns request parameters into a JSON object and encrypts its text with RsaEncryptor, using a
 * public key read from an app asset. The encrypted bytes are then Base64-encoded through
 * Base64Encoder. encryptPayload loads the key file again on every call through readAssetText. It
 * reports any failure by returning an empty string instead of throwing.
 */
package com.pridevio;

import com.fenmevel.core.model.UserBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参数加密工具类
 */
public class ApiCipher {


    /**
     * 加密所有参数
     *
     * @return 加密后的参数字符串
     */
    public static String encryptParams(HashMap<String, Object> params) {

        HashMap<String, Object> dataParams = new HashMap<>();
        try {

            // Entries are copied into a fresh map and the JSON is filled from that copy; a
            // JSONException while building it is rethrown unchecked.
            dataParams.putAll(params);
            JSONObject paramJson = new JSONObject();

            for (Map.Entry<String, Object> item : dataParams.entrySet()) {
                paramJson.put(item.getKey(), dataParams.get(item.getKey()));
            }
            return encryptPayload(paramJson.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static String readAssetText(String filePath) {
        try {
            InputStream is = AssetUtil.openAsset(AppUtil.getContext(), filePath);
            if (is != null) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int length;
                // Reads in 1024-byte chunks until read returns -1. The text is built with the
                // platform default charset, and a null stream from openAsset yields an empty
                // string.
                while ((length = is.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
                outputStream.close();
                is.close();
                return outputStream.toString();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return "";
    }

    /**
     * 加密内容
     */
    public static String encryptPayload(String source) {
        try {
            String publicKey = readAssetText(SdkConstants.publicKeyFile);
            byte[] cipher = RsaEncryptor.encryptWithPublicKey(source.getBytes(), publicKey);
            return Base64Encoder.encode(cipher);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void noop(final ApiCipher cipher) {
    }

    public static void noop(final ApiCipher cipher, final UserBean user) {
    }
}
