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
	public final FloatView target;

	public EdgeSnapTimer(FloatView target, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.target = target;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		if (((RelativeLayout) target).getX() < target.screenWidth/2) {
			target.snapToEdge(5);
			((RelativeLayout) target).setAlpha(0.5f);
		} else if (target.getX() >= target.screenWidth/2) {
			target.snapToEdge(6);
			((RelativeLayout) target).setAlpha(0.5f);
		}
	}
}
