package com.pridevio;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Dialog 基本类，含验证内容类。
 *
 */
public abstract class InputDialog extends CommonDialog {
    public FormValidator inputHelper;

    public InputDialog(Context context) {
        super(context);
        // An empty field is routed to onInputChanged and a valid one to onInputCleared.
        inputHelper = new FormValidator(context, this) {

            @Override
            public void onTextEmpty(EditText text) {
                onInputChanged(text);
            }

            @Override
            public void onTextValid(EditText text) {
                onInputCleared(text);
            }
        };
    }

    public abstract void onInputCleared(EditText text);

    public abstract void onInputChanged(EditText text);

    public boolean validateField(EditText text) {
        return inputHelper.isValid(text);
    }

    public void setupTextField(EditText text, ImageView tipIcon) {
        inputHelper.bindTip(text, tipIcon);
    }

    /**
     * Enables or disables the tip for the given field through the validator.
     */
    public void setFieldEnabled(boolean enabled, EditText text) {
        inputHelper.updateTip(enabled, text);
    }

    /**
     * Returns the validator's "again" message. The next two methods return its not-identical and
     * format-error messages.
     */
    public String getPrimaryText() {
        return inputHelper.getAgainMessage();
    }

    public String getSecondaryText() {
        return inputHelper.getNotIdenticalMessage();
    }

    public String getTertiaryText() {
        return inputHelper.getFormatErrorMessage();
    }
}
