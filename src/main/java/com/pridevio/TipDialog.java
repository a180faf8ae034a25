/*
 * Cancelable dialog that shows one line of text. The layout is inflated and the text view bound in
 * onCreate. showMessage shows the dialog before setting the text.
 */
package com.pridevio;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.pridevio.sdk.base.BaseDialog;
import com.pridevio.sdk.utils.MappingDerUtil;

public class TipDialog extends BaseDialog {

    public Context context;

    public TextView messageView;

    public TipDialog(Context context, int style) {
        super(context, style);
        this.context = context;
    }

    public final void bindViews() {
        messageView = findViewById(MappingDerUtil.getResource(context, "id", "tv_popup_text"));
    }

    public void showMessage(String message) {
        // Dialog.onCreate runs during the first show(), and messageView is bound there, so the
        // text can only be set after show().
        super.show();
        setMessage(message);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(context, "layout", "xj_popup_layout"));
        setCancelable(true);
        bindViews();
    }


    public final void setMessage(String message) {
        messageView.setText(message);
    }

}
