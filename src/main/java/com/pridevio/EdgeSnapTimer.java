/*
 * Runs a countdown that, when it finishes, snaps the floating view to a side and fades it to half
 * opacity. Ticks do nothing.
 */
package com.pridevio;

import android.os.CountDownTimer;

/**
 * 贴边倒计时
 */
public class EdgeSnapTimer extends CountDownTimer {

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
		// Views left of mid-screen call snapToEdge(5) and the rest call snapToEdge(6); e.g. a
		// screenWidth of 1080 splits at 540.
		if (target.getX() < target.screenWidth/2) {
			target.snapToEdge(5);
			target.setAlpha(0.5f);
		} else if (target.getX() >= target.screenWidth/2) {
			target.snapToEdge(6);
			target.setAlpha(0.5f);
		}
	}
}
