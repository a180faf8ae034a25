/*
 * Inflates a progress layout with a spinning icon and a message line, looking up every part by
 * resource name through ResourceFinder. The constructor can swap in a custom background and icon,
 * starts an endless rotation on the icon and sets the first message. setMessage can change the
 * text later.
 */
package com.pridevio;

import android.animation.AnimatorSet;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带旋转图标的进度视图
 */
public class ProgressView extends LinearLayout {

    /**
     * stopAnimation ends this set when it is non-null; the icon rotation started in the
     * constructor is a separate view Animation.
     */
    public AnimatorSet spinnerAnimator;
    public TextView messageView;

    public ProgressView(Context context, int progressBackground, int progressIcon, String message) {
        this(context, null, progressBackground, progressIcon, message);
    }

    public ProgressView(Context context, AttributeSet attrs, int progressBackground,
                        int progressIcon, String message) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(ResourceFinder.getInstance(context).getLayoutId("yj_view_progress"), this);
        LinearLayout rootView = findViewById(ResourceFinder.getInstance(context)
                .getIdId("yj_layout_progress"));
        ImageView iconView = findViewById(ResourceFinder.getInstance(context).getIdId("yj_iv_progress_icon"));
        messageView = findViewById(ResourceFinder.getInstance(context).getIdId("yj_tv_progress_msg"));
        messageView.setTextColor(context.getResources().getColor(ResourceFinder.getInstance(context).
                getColorId("yj_default_text_color")));

        // Resource ids are positive, so a value of zero or less keeps the layout's own background.
        // A custom background also fixes the box at 255 by 80 dp, and the cast expects rootView's
        // layout params to be LinearLayout.LayoutParams.
        if (progressBackground > 0) {
            rootView.setBackgroundResource(progressBackground);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootView.getLayoutParams();
            params.width = AppUtil.dpToPx(context,255);
            params.height = AppUtil.dpToPx(context,80);
            rootView.setLayoutParams(params);
        }

        if (progressIcon > 0) {
            iconView.setImageResource(progressIcon);
        }
        // Turns the icon once about its centre every 2000 ms; the linear interpolator keeps the
        // speed constant and the animation repeats forever.
        Animation operatingAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        operatingAnim.setInterpolator(new LinearInterpolator());
        operatingAnim.setDuration(2000);
        operatingAnim.setFillAfter(true);
        operatingAnim.setRepeatCount(Animation.INFINITE);
        iconView.startAnimation(operatingAnim);
        // A null or empty message leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(message)) {
            setMessage(message);
        }
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        if (spinnerAnimator != null) {
            spinnerAnimator.end();
        }
    }

    public void setMessage(String message) {
        // Skips the update when the message view was not found in the layout.
        if (messageView != null) {
            messageView.setText(message);
        }
    }
 }
