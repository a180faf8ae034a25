/*
 * Shows a valid or invalid icon beside each bound text field. bindTip pairs an EditText with its
 * ImageView, marks it valid, and attaches a TipTextWatcher and the shared focus listener. From
 * then on every text change calls onTextEmpty or validateText, and losing focus with text present
 * calls onTextValid again. Subclasses decide validity and report it through updateTip, which
 * records the state in tipStates and picks the icon; isValid reads that state back. Messages and
 * icon drawables are looked up by name through the KeyValueStore.
 */
package com.pridevio;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

public abstract class FormValidator {

    public abstract void onTextValid(EditText editText);
    public abstract void onTextEmpty(EditText editText);

    public Context context;
    public KeyValueStore resolver;
    public Map<EditText, ImageView> tipViews;
    public Map<ImageView, Boolean> tipStates;
    /**
     * Validation runs only when focus is lost and the field holds text, so a field left empty
     * keeps its last stored state.
     */
    public OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(final View v, final boolean hasFocus) {
            EditText editText = (EditText) v;
            if (!hasFocus) {
                if (!TextUtils.isEmpty(editText.getText())) {
                    onTextValid(editText);
                }
            }
        }
    };

    public FormValidator(final Context context, final KeyValueStore store) {
        this.context = context;
        this.resolver = store;
    }

    public final void validateText(final EditText editText) {
        onTextValid(editText);
    }

    public String getNotIdenticalMessage() {
        return resolver.getString2("yj_password_not_identical");
    }

    public String getFormatErrorMessage() {
        final int passwordLengthMin = 6;
        final int passwordLengthMax = 18;
        // The message pattern is filled in order with the minimum 6 and the maximum 18.
        return String.format(resolver.getString2("yj_password_must_be_text"), passwordLengthMin,
                passwordLengthMax);
    }

    public String getAgainMessage() {
        return resolver.getString2("yj_enter_password_again_text");
    }

    public void bindTip(final EditText editText, final ImageView imageView) {
        // Both maps are created together on the first bind, so either both exist or neither does.
        if (tipViews == null) {
            tipViews = new HashMap<EditText, ImageView>();
            tipStates = new HashMap<ImageView, Boolean>();
        }
        // 初始化原有状态
        tipViews.put(editText, imageView);
        tipStates.put(imageView, true);

        // 用户输入时进行校验
        editText.addTextChangedListener(new TipTextWatcher(editText, this));
        // 获得焦点时不进行校验
        editText.setOnFocusChangeListener(focusListener);
    }

    /**
     * Returns false for a field that was never bound. A bound field starts as valid and reads true
     * until updateTip is called with false. bindTip stores a state for every icon it adds, so the
     * unboxing below does not meet a missing entry.
     */
    public boolean isValid(final EditText editText) {
        boolean valid = false;
        if (tipViews != null && tipStates != null) {
            ImageView tipView = tipViews.get(editText);
            if (tipView != null) {
                valid = tipStates.get(tipView);
            }
        }
        return valid;
    }

    /**
     * Returns null for an unbound field so updateTip can skip drawing; the state is stored even
     * when the icon is then hidden.
     */
    public ImageView setTipState(final EditText editText, final boolean valid) {
        ImageView tipView = null;
        if (tipViews != null && tipStates != null) {
            tipView = tipViews.get(editText);
            if (tipView != null) {
                tipStates.put(tipView, valid);
            }
        }
        return tipView;
    }

    /**
     * For an empty field the icon is shown and then hidden again, so no icon appears but the new
     * state is still recorded.
     */
    public void updateTip(final boolean valid, final EditText editText) {
        ImageView imageView = setTipState(editText, valid);
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(editText.getText())) {
                imageView.setVisibility(View.GONE);
            } else {
                setTipImage(valid, imageView);
            }
        }
    }

    /**
     * Decodes the bitmap again on each call, from a drawable id the store resolves by name.
     */
    public final void setTipImage(final boolean valid, final ImageView imageView) {
        if (valid) {
            imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    resolver.getInt("yj_icon_tip_true")));
        } else {
            imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    resolver.getInt("yj_icon_tip_error")));
        }
    }

    public class TipTextWatcher implements TextWatcher {

        public EditText editText;
        public FormValidator validator;

        public TipTextWatcher(final EditText editText, final FormValidator validator) {
            this.editText = editText;
            this.validator = validator;
        }

        @Override
        public void afterTextChanged(final Editable s) {
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        /**
         * Runs on every keystroke: clearing the field goes to onTextEmpty, while any non-empty
         * text goes through validateText to onTextValid.
         */
        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            if (TextUtils.isEmpty(s)) {
                validator.onTextEmpty(editText);
            } else {
                validator.validateText(editText);
            }
        }

    }

}
