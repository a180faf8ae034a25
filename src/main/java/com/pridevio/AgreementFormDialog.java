/*
 * Abstract base for forms that require the user to accept the service and privacy agreements.
 * CommonDialog.onCreate calls bindContentView, which first lets the subclass bind its own views
 * through bindLayoutViews. It then wires the left title-bar back button, an agreement checkbox
 * that starts unchecked, and agreement text with two clickable spans that open
 * RegisterAgreementDialog. Subclasses can gate submission on checkAgreementChecked, and
 * onLoginResult stops running tasks.
 */
package com.pridevio;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.utils.ToastUtils;

/**
 * 注册对话框。
 *
 */
public abstract class AgreementFormDialog extends InputDialog implements View.OnClickListener {
    public View backButton;
    public View submitButton;
    public TextView agreementText;
    public CheckBox agreementCheckBox;
    public View customerButton;

    public AgreementFormDialog(Context context) {
        super(context);
    }

    @Override
    public void bindContentView(View rootView) {
        bindLayoutViews(rootView);
        // -1 selects the left title-bar button and hides the right one; the left one is shown only
        // while the dialog's visible flag is set.
        backButton = bindButtons(rootView, -1);
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }

        agreementCheckBox = rootView.findViewById(getResourceId("gr_cbox_register_agreement"));
        // Reset on every bind, so acceptance must be given again each time the content is created.
        // Unchecking shows a warning toast; checking shows nothing.
        agreementCheckBox.setChecked(false);
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    ToastUtils.toastShow(getContext(), "为了您的账户安全，请确保同意用户协议！");
                }
            }
        });
        agreementText = rootView.findViewById(getResourceId("gr_tv_register_agreement"));
        String text = "已阅读并同意《用户服务协议》与《隐私政策》";
        SpannableString spannableString = new SpannableString(text);

        //应用服务协议URL
        ClickableSpan clickableSpanUserAgreement = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The URL is read when the span is tapped, not when it is built, so it reflects
                // the current package details.
                openAgreement(YLManager.getInstance().packageDetailBean.getProtocol(), "用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(ResourceFinder.getInstance(context).getColorId("yj_customer_blue_dark_color")));
                ds.setUnderlineText(false); //去除超链接的下划线
            }
        };
        //隐私协议URL
        ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openAgreement(YLManager.getInstance().packageDetailBean.getPrivacy(), "隐私协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(ResourceFinder.getInstance(context).getColorId("yj_customer_blue_dark_color")));
                ds.setUnderlineText(false); //去除超链接的下划线
            }
        };
        // Offsets index the 21-character text. 6 to 14 covers 《用户服务协议》 at indices 6 to 13, and 15
        // to 21 covers 《隐私政策》 at 15 to 20, leaving 与 at 14 plain. Changing the text means
        // recomputing these offsets.
        spannableString.setSpan(clickableSpanUserAgreement, 6, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpanPrivacy, 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (agreementText != null) {
            agreementText.setText(spannableString);
            // LinkMovementMethod is what makes the spans respond to taps, and the transparent
            // highlight hides the press color.
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            agreementText.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        }
        customerButton = rootView.findViewById(getResourceId("yj_login_customer"));
        if (customerButton != null) {
            customerButton.setOnClickListener(this);
        }
        // When the logo is shown, the title-bar button is hidden and the title text is shown;
        // otherwise the reverse.
        setTitleBarButtonVisible(!isLogoShown());
        setFullScreenFlags();
    }

    public void openAgreement(String url, String title) {
        RegisterAgreementDialog dialog = new RegisterAgreementDialog();
        dialog.setUrl(url);
        dialog.setTitle(title);
        dialog.showDialog(getActivity());
    }

    @Override
    public void onClick(View v) {
        // Back reopens the login dialog instead of only closing this one.
        if (v == backButton) {
            dismiss();
            LoginDialog.getInstance(getActivity()).show();
        } else if (v == submitButton) {
        } else if (v == customerButton) {
        }
    }

    /**
     * Returns true when accepted. Otherwise it shows a toast and returns false, leaving the
     * checkbox unchanged.
     */
    public boolean checkAgreementChecked() {
        if (!agreementCheckBox.isChecked()) {
            ToastUtils.toastShow(getContext(), "请勾选平台服务条款");
            return false;
        } else {
            return true;
        }
    }

    public void onLoginResult(Object result, String account, String password) {
        stopLoadingTask();
    }

    /**
     * Bind fields and perform view operations.
     *
     * @param view the root view
     */
    public abstract void bindLayoutViews(View view);

    @Override
    public void onFieldEmpty(EditText text) {
    }

    @Override
    public void onFieldFilled(EditText text) {
    }

}
