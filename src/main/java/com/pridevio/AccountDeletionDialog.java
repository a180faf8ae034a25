/*
 * Confirmation dialog for deleting a stored account. showWithAccount displays it with the account
 * name and a callback. Cancel only closes it. Confirm closes it, removes the account's saved login
 * data from LocalCache, then calls the callback's onPass. The views are bound in onCreate, which
 * Android runs on the first show, so showWithAccount must call show before touching userNameView.
 */
package com.pridevio;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridevio.sdk.base.BaseDialog;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.utils.MappingDerUtil;

//注销账号
public class AccountDeletionDialog extends BaseDialog implements View.OnClickListener {

    public Context context;
    public TextView userNameView;
    public TextView cancelView;
    public TextView confirmView;
    public String account;
    public MethodPasserCallback callback;

    public AccountDeletionDialog(Context context) {
        super(context, MappingDerUtil.getResource(context,"style","yj_common_custom_dialog"));
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(context,"layout","xj_account_deletion_layout"));
        setCancelable(true);
        bindViews();
    }

    public final void bindViews(){
        userNameView = findViewById( MappingDerUtil.getResource(context,"id","tv_xj_account_deletion_user_name"));
        cancelView = findViewById( MappingDerUtil.getResource(context,"id","tv_xj_account_deletion_cancellation"));
        confirmView = findViewById( MappingDerUtil.getResource(context,"id","tv_xj_account_deletion_confirm"));
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /**
     * Use this rather than plain show, because the confirm branch of onClick reads account and
     * calls callback, and both are set only here.
     */
    public void showWithAccount(String account, MethodPasserCallback callback) {
        super.show();
        this.account = account;
        this.callback = callback;
        userNameView.setText(account);
    }

    @Override
    public void onClick(View v) {
        if (v == cancelView) {
            dismiss();
        }
        if (v == confirmView) {
            dismiss();
            //注销
            LocalCache.removeOptionalAccountLoginData(account);
            LocalCache.removePhoneLoginData(account);
            // Runs after both removals, so the callback sees the account's login data already
            // gone.
            callback.onPass();
        }
    }
}
