/*
 * Keeps one process-wide AccountInfo for the saved login, loaded from AccountStore when the single
 * instance is first built. saveAccount fills that object with the device string and access token.
 * It then persists the object through AccountStore and also stores the pair in LocalCache.
 */
package com.pridevio;

import android.annotation.SuppressLint;
import android.content.Context;

import com.fenmevel.core.model.AccountInfo;

/**
 * 账号信息管理
 */
public class AccountManager {
	@SuppressLint("StaticFieldLeak")
	public static AccountManager instance;
	public Context context;
	public AccountInfo accountInfo;//已保存的账号信息

	public AccountManager(Context context) {
		this.context = context;
		accountInfo = AccountStore.getSavedAccount(context);
		AccountStore.getAccountList(context);
	}

	/**
	 * Only the first caller's context is used and later ones are ignored; the lock keeps
	 * concurrent first calls from building two instances.
	 */
	public static AccountManager getInstance(Context context) {
		synchronized (AccountManager.class) {
			if (instance == null) {
				instance = new AccountManager(context);
			}
		}
		return instance;
	}


	/**
	 * The device string goes in as the name and the token as the password; the record is created
	 * first if none was loaded.
	 */
	public void saveAccount(final String device, final String accessToken) {
		if (accountInfo == null) {
			accountInfo = new AccountInfo();
		}
		accountInfo.setName(device);
		accountInfo.setPassword(accessToken);
		AccountStore.saveAccount(context, accountInfo);
		LocalCache.putOptionalAccountLoginData(device, accessToken);
	}
}
