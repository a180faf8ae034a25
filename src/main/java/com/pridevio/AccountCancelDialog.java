/*
 * Shows a dialog for deleting the current account, with an abort button and a confirm button.
 * onCreate sets the layout by resource name and then calls bindViews, which looks the buttons up
 * in that layout, so the two steps must run in that order. Confirm opens a second alert on the
 * activity held by YLManager. That alert's positive button passes this dialog, as the LoginView,
 * to a new AccountPresenter. onAccountCancelled is the LoginView callback: it shows a success
 * toast and logs out through YJAPI.
 */
package com.pridevio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.pridevio.sdk.base.BaseDialog;
import com.pridevio.sdk.utils.MappingDerUtil;

public class AccountCancelDialog extends BaseDialog implements View.OnClickListener, LoginView {

    public TextView cancelAbortButton;
    public TextView confirmButton;
    public Context context ;
    /**
     * When false, show() returns without displaying anything; it starts as true.
     */
    public boolean canShow = true;
    public AccountCancelDialog(Context context, int themeResId ) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Ids are resolved by name at runtime; if a view is not found, findViewById returns null and
     * the setOnClickListener calls throw.
     */
    public final void bindViews() {
        this.cancelAbortButton = this.findViewById(MappingDerUtil.getResource(this.context, "id",  "tv_account_cancel_cancellation"));
        this.confirmButton = this.findViewById(MappingDerUtil.getResource(this.context, "id",  "tv_account_confirm_cancellation"));
        this.cancelAbortButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
    }

    @Override
    public void onAccountCancelled() {
        Toast.makeText(this.context, "注销成功", Toast.LENGTH_SHORT).show();
        YJAPI.getInstance().logout(YLManager.getInstance().getActivity());

    }

    @Override
    public void onClick(View v) {
        if (v == cancelAbortButton) {
            dismiss();
        }
        if (v == confirmButton) {
            // The alert belongs to the YLManager activity, not to this dialog, so it stays on
            // screen after the dismiss() below closes this dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(YLManager.getInstance().getActivity());
            builder.setTitle("温馨提示"); //设置标题
            builder.setMessage("是否确认要注销该账号？"); //设置内容
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                    // A new presenter is made for each confirmation, and this dialog is passed as
                    // its callback.
                    AccountPresenter mAccountPresenter = new AccountPresenter();
                    //调用注销的方法
                    mAccountPresenter.accountCancellation(AccountCancelDialog.this);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.show();
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(MappingDerUtil.getResource(this.context, "layout",  "xj_account_cancellation_layout"));
        // Lets the back key close the dialog.
        this.setCancelable(true);
        this.bindViews();
    }
    @Override
    public void show() {
        if (canShow) {
            super.show();
        }
    }



}
