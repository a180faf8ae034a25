/*
 * Keeps account state in one private SharedPreferences file: privacy agreement, the logged-in user
 * as JSON, the current account, the list of saved accounts and a first-use flag. Accounts are
 * turned to and from JSON through JsonUtils. saveAccount reads the list, edits it in memory and
 * writes both account keys in one edit. Every write uses apply, so it returns before the data
 * reaches disk.
 */
package com.pridevio;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenmevel.core.model.AccountInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号相关的本地存储：隐私协议、已登录用户、已保存账号
 */
public class AccountStore {
    private static final String PREFS_NAME = "pridevio_account";
    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    private static final String KEY_USER_BEAN = "user_bean";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_ACCOUNT_LIST = "account_list";
    private static final String KEY_FIRST_USE = "first_use";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isPrivacyAgreed(Context context) {
        return prefs(context).getBoolean(KEY_PRIVACY_AGREED, false);
    }

    public static void setPrivacyAgreed(Context context, boolean agreed) {
        prefs(context).edit().putBoolean(KEY_PRIVACY_AGREED, agreed).apply();
    }

    /**
     * 保存登录用户的json，传""即清除
     */
    public static void saveUserBean(Context context, String json) {
        prefs(context).edit().putString(KEY_USER_BEAN, json).apply();
    }

    public static String getUserBean(Context context) {
        // Returns "" when nothing is saved, which is the same value saveUserBean uses to clear the
        // entry.
        return prefs(context).getString(KEY_USER_BEAN, "");
    }

    /**
     * 保存为当前账号，并放到账号列表最前面（同名账号只留一个）
     */
    public static void saveAccount(Context context, AccountInfo accountInfo) {
        List<AccountInfo> accounts = getAccountList(context);
        // Walking backwards lets remove(i) run without skipping the next element. Every entry with
        // the same name is dropped, not only the first.
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (accounts.get(i).getName().equals(accountInfo.getName())) {
                accounts.remove(i);
            }
        }
        // Example: the list [b, a, c] with a saved again becomes [a, b, c]. The new object
        // replaces the old one, so its field values win.
        accounts.add(0, accountInfo);
        // Both keys go through one editor, so the current account and the list are applied
        // together.
        prefs(context).edit()
                .putString(KEY_ACCOUNT, JsonUtils.toJson(accountInfo))
                .putString(KEY_ACCOUNT_LIST, JsonUtils.toJson(accounts))
                .apply();
    }

    /**
     * 当前账号，没有时返回null
     */
    public static AccountInfo getSavedAccount(Context context) {
        return JsonUtils.fromJson(prefs(context).getString(KEY_ACCOUNT, null), AccountInfo.class);
    }

    public static List<AccountInfo> getAccountList(Context context) {
        List<AccountInfo> accounts = JsonUtils.fromJson(prefs(context).getString(KEY_ACCOUNT_LIST, null),
                new TypeToken<List<AccountInfo>>() {
                }.getType());
        // A null from the parser becomes a new empty, mutable list, so saveAccount can always add
        // to the result.
        return accounts == null ? new ArrayList<AccountInfo>() : accounts;
    }

    public static boolean isFirstUse(Context context) {
        // Defaults to true, so a fresh install counts as first use until setFirstUse(false) is
        // stored.
        return prefs(context).getBoolean(KEY_FIRST_USE, true);
    }

    public static void setFirstUse(Context context, boolean firstUse) {
        prefs(context).edit().putBoolean(KEY_FIRST_USE, firstUse).apply();
    }
}
