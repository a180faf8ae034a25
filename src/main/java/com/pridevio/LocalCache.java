/*
 * Static store over the private SharedPreferences file "YouYiData". init must run before any other
 * method, because prefs and the single shared editor are null until then. The login maps (phone to
 * password, optional account) and the per-uid order maps are LinkedHashMaps serialized to one
 * string by SerializeUtil. Each put or remove reads the whole map, changes it and writes it back
 * with apply, which saves in the background. The other keys hold single flags, ids and the
 * first-login state.
 */
package com.pridevio;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.UserBean;

import java.util.LinkedHashMap;

public class LocalCache {
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("YouYiData", Context.MODE_PRIVATE);
        // One editor is shared by all writers; each write ends with apply.
        editor = prefs.edit();

    }

    public static void putPhoneLoginData(String phone, String pass) {
        LinkedHashMap<String, String> maps = getPhoneLoginData();
        if (phone != null && phone.length() > 0) {
            // Removing before putting moves an existing phone to the end of insertion order:
            // putting "a" into {a, b} gives {b, a}, so the latest login is last.
            maps.remove(phone);
            maps.put(phone, pass);
        }
        // The map is written back even when phone is null or empty, which stores it unchanged.
        editor.putString("phoneLoginData", SerializeUtil.serialize(maps));
        editor.apply();
    }


    public static void setOaid(String oaid) {
        editor.putString("oaid", oaid);
        editor.apply();
    }

    public static void setDeviceId(String deviceId) {
        editor.putString("devid", deviceId);
        editor.apply();
    }

    public static String getDeviceId() {
        return prefs.getString("devid", "");
    }

    public static String getOaid() {
        return prefs.getString("oaid", "");
    }

    public static void setFlag(String key) {
        editor.putBoolean(key, true);
        editor.apply();
    }

    public static boolean getFlag(String key) {
        return prefs.getBoolean(key, false);
    }

    public static LinkedHashMap<String, String> getPhoneLoginData() {
        String str = prefs.getString("phoneLoginData", null);
        Object data = SerializeUtil.deserialize(str);
        // A null result, however deserialize reaches it, becomes an empty mutable map, so callers
        // can add to it directly.
        if (data == null) {
            return new LinkedHashMap<>();
        }
        // Unchecked cast; the stored value is expected to be the map written by putPhoneLoginData.
        return (LinkedHashMap<String, String>) data;
    }


    public static void removePhoneLoginData(String phone) {
        LinkedHashMap<String, String> maps = getPhoneLoginData();
        maps.remove(phone);
        editor.putString("phoneLoginData", SerializeUtil.serialize(maps));
        editor.apply();
    }

    public static boolean isFirstLogin() {
        // Stays true until setFirstLoginDone writes false.
        return prefs.getBoolean("firstLoginStatus", true);
    }

    public static void setFirstLoginDone() {
        // Writes only once; later calls find false and skip the write.
        if (isFirstLogin()) {
            editor.putBoolean("firstLoginStatus", false);
            editor.apply();
        }
    }

    public static void setPermissionStatus(boolean status) {
        editor.putBoolean("permissionStatus", status);
        editor.apply();
    }

    public static void savePayOrder(String uid, PayBean payBean) {
        if (payBean == null || payBean.getOut_trade_no() == null) {
            return;
        }
        LinkedHashMap<String, PayBean> orders = getPayOrders(uid);
        // The order number is the key, so saving the same out_trade_no again replaces the earlier
        // bean.
        orders.put(payBean.getOut_trade_no(), payBean);
        // Each uid gets its own key: uid "42" gives "xj_42payOrder".
        String key = "xj_" + uid + "payOrder";
        editor.putString(key, SerializeUtil.serialize(orders));
        editor.apply();
    }

    public static LinkedHashMap<String, PayBean> getPayOrders(String uid) {
        String key = "xj_" + uid + "payOrder";
        // Unlike the login getters, the default here is "" rather than null.
        String str = prefs.getString(key, "");
        Object data = SerializeUtil.deserialize(str);
        return data == null ? new LinkedHashMap<String, PayBean>() : (LinkedHashMap<String, PayBean>) data;
    }


    public static void removePayOrder(String uid, String order) {
        LinkedHashMap<String, PayBean> orders = getPayOrders(uid);
        orders.remove(order);
        String key = "xj_" + uid + "payOrder";
        editor.putString(key, SerializeUtil.serialize(orders));
        editor.apply();
    }

    public static void saveUserData(String key, UserBean bean) {
        if (bean == null || bean.getUid() == null) {
            return;
        }
        // A new single-entry map keyed by key is built, so anything stored before under that key
        // is replaced, not merged.
        LinkedHashMap<String, UserBean> beanLinkedHashMap = new LinkedHashMap<>();
        beanLinkedHashMap.put(key, bean);
        // The preference key and the map key are the same string.
        editor.putString(key, SerializeUtil.serialize(beanLinkedHashMap));
        editor.apply();
    }

    public static void putOptionalAccountLoginData(String phone, String pass) {
        LinkedHashMap<String, String> maps = getOptionalAccountLoginData();
        // Same move-to-end rule as putPhoneLoginData, kept in a separate preference key.
        if (phone != null && phone.length() > 0) {
            maps.remove(phone);
            maps.put(phone, pass);
        }
        editor.putString("optionalAccountLoginData", SerializeUtil.serialize(maps));
        editor.apply();
    }

    public static void removeOptionalAccountLoginData(String phone) {
        LinkedHashMap<String, String> maps = getOptionalAccountLoginData();
        maps.remove(phone);
        editor.putString("optionalAccountLoginData", SerializeUtil.serialize(maps));
        editor.apply();
    }

    public static LinkedHashMap<String, String> getOptionalAccountLoginData() {
        String str = prefs.getString("optionalAccountLoginData", null);
        Object data = SerializeUtil.deserialize(str);
        if (data == null) {
            return new LinkedHashMap<>();
        }
        return (LinkedHashMap<String, String>) data;
    }
}
