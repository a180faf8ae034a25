/*
 * Abstract CommonDialog that owns a FormValidator built in the constructor. It forwards the
 * validator's empty and valid events to the subclass hooks onFieldEmpty and onFieldFilled. The
 * other methods delegate directly to that validator for checks, tip icons and message text.
 */
package com.pridevio;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Dialog 基本类，含验证内容类。
 *
 */
public abstract class InputDialog extends CommonDialog {
    public FormValidator validator;

    public InputDialog(Context context) {
        super(context);
        // An empty field is routed to onFieldEmpty and a valid one to onFieldFilled.
        validator = new FormValidator(context, this) {

            @Override
            public void onTextEmpty(EditText text) {
                onFieldEmpty(text);
            }

            @Override
            public void onTextValid(EditText text) {
                onFieldFilled(text);
            }
        };
    }

    public abstract void onFieldFilled(EditText text);

    public abstract void onFieldEmpty(EditText text);

    public boolean validateField(EditText text) {
        return validator.isValid(text);
    }

    /**
     * Links the field to its tip icon so that updateTip can mark it later.
     */
    public void bindTip(EditText text, ImageView tipIcon) {
        validator.bindTip(text, tipIcon);
    }

    /**
     * Shows the given field's tip as valid or not through the validator.
     */
    public void updateTip(boolean valid, EditText text) {
        validator.updateTip(valid, text);
    }

    /**
     * The message getters return the validator's text unchanged, so the wording lives in
     * FormValidator.
     */
    public String getAgainMessage() {
        return validator.getAgainMessage();
    }

    public String getNotIdenticalMessage() {
        return validator.getNotIdenticalMessage();
    }

    public String getFormatErrorMessage() {
        return validator.getFormatErrorMessage();
    }
}
