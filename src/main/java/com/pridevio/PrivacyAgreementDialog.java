/*
 * Consent dialog showing text with two tappable spans that open the user agreement and the privacy
 * policy pages. The dialog cannot be cancelled. Agree records consent through AccountStore and
 * closes it. Disagree opens an AgreementDialog and leaves this one showing.
 */
package com.pridevio;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class PrivacyAgreementDialog extends CommonDialog implements View.OnClickListener {

    public Button agreeButton;
    public Button disagreeButton;
    public TextView contentView;

    /**
     * Empty until setUrls is called, which must happen before a link is tapped for the page to
     * have an address.
     */
    public String userAgreementUrl = "";
    public String privacyPolicyUrl = "";

    public PrivacyAgreementDialog(Context context) {
        super(context, ResourceFinder.getInstance(context).getStyleId("yj_common_dialog"));
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            return resolveLayoutId("yj_agreement_layout_landscape");
        }
        return resolveLayoutId("yj_agreement_layout");
    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        int width, height;
        WindowManager windowManager = getActivity().getWindowManager();
        width = windowManager.getDefaultDisplay().getWidth();
        height = windowManager.getDefaultDisplay().getHeight();
        // Landscape width is 95% of the screen height and portrait width 85% of the screen width.
        // Example: portrait 1080 wide gives 918 px; height wraps the content.
        if (width > height) {
            //横屏
            return new RelativeLayout.LayoutParams((int) (0.95f * height), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        return new RelativeLayout.LayoutParams((int) (0.85f * width), ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void onClick(View v) {
        if (v == disagreeButton) {
            new AgreementDialog(context).show();
        } else if (v == agreeButton) {
            AccountStore.setPrivacyAgreed(context, true);
            dismiss();
        }
    }


    public void setUrls(String userAgreementUrl, String privacyPolicyUrl) {
        this.userAgreementUrl = userAgreementUrl;
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    @Override
    public void bindContentView(View view) {
        // Back and outside taps cannot close it, so the agree button is the only way this dialog
        // dismisses itself.
        setCancelable(false);
        contentView = view.findViewById(getResourceId("yj_agreement_content"));
        SpannableString spannableString = new SpannableString("请您审慎阅读《用户协议》和《隐私政策》条款，如您已了解各条款，请点击“同意”开始接受我们提供的服务。");
        // Character range 6 to 12, end exclusive, covers the first bracketed title including its
        // brackets. 13 to 19 covers the second. The offsets must change if the sentence changes.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWebPage(userAgreementUrl, "用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(ResourceFinder.getInstance(context).getColorId("yj_customer_blue_dark_color")));
                ds.setUnderlineText(false);
            }
        }, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWebPage(privacyPolicyUrl, "隐私协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(ResourceFinder.getInstance(context).getColorId("yj_customer_blue_dark_color")));
                ds.setUnderlineText(false);
            }
        }, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(spannableString);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; the
        // transparent highlight stops a tapped link flashing a background.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        disagreeButton = view.findViewById(getResourceId("yj_agreement_not_agree"));
        disagreeButton.setOnClickListener(this);
        agreeButton = view.findViewById(getResourceId("yj_agreement_agree"));
        agreeButton.setOnClickListener(this);
    }

    public final void openWebPage(String url, String title) {
        RegisterAgreementDialog registerAgreementDialog = new RegisterAgreementDialog();
        registerAgreementDialog.setUrl(url);
        registerAgreementDialog.setTitle(title);
        registerAgreementDialog.showDialog(getActivity());
    }
}
