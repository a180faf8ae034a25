/*
 * Dialog the user can turn off for the life of the instance. onCreate sets the layout and binds
 * views by resource name. Tapping the confirm area records whether the checkbox was left unchecked
 * and closes the dialog. After that, show does nothing once shouldShow is false.
 */
package com.pridevio;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.pridevio.sdk.base.BaseDialog;
import com.pridevio.sdk.utils.MappingDerUtil;

public class ShakeItDialog extends BaseDialog implements OnClickListener {
    public boolean shouldShow = true;
    public CheckBox shakeCheckBox;
    public LinearLayout confirmLayout;
    public Context mContext;

    public ShakeItDialog(final Context context, final int theme) {
        super(context, theme);
        mContext = context;
    }

    /**
     * Must run after setContentView, because the views are looked up in the layout it set.
     */
    public final void initViews() {
        shakeCheckBox = findViewById(MappingDerUtil.getResource(mContext, "id", "cb_shake_it"));
        confirmLayout = findViewById(MappingDerUtil.getResource(mContext, "id", "ll_shake_it_confirm"));
        confirmLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // A checked box means "do not show again": checked gives shouldShow false, so later show
        // calls on this instance display nothing. The flag lives only in this object and is not
        // persisted.
        shouldShow = !shakeCheckBox.isChecked();

        dismiss();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initViews so the lookups inside it find their views.
        setContentView(MappingDerUtil.getResource(mContext, "layout", "xj_shake_it_layout"));
        setCancelable(true);
        initViews();
    }

    @Override
    public void show() {
        if (shouldShow) {
            super.show();
        }
    }
}
