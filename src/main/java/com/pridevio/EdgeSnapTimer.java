package com.pridevio;

import android.os.CountDownTimer;
import android.widget.RelativeLayout;

/**
 * 贴边倒计时
 */
public class EdgeSnapTimer extends CountDownTimer {

	/**
	 * Must be a RelativeLayout at runtime; onFinish casts it.
	 */
	public final PrivacyUrlListener target;

	public EdgeSnapTimer(PrivacyUrlListener target, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.target = target;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		if (((RelativeLayout) target).getX() < PrivacyUrlListener.getScreenWidth(target)/2) {
			PrivacyUrlListener.setDockState(target, 5);
			((RelativeLayout) target).setAlpha(0.5f);
		} else if (PrivacyUrlListener.getCurrentX(target) >= PrivacyUrlListener.getScreenWidth(target)/2) {
			PrivacyUrlListener.setDockState(target, 6);
			((RelativeLayout) target).setAlpha(0.5f);
		}
	}
}
