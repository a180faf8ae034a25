/*
 * Shows a payment dialog that loads the order's pay URL through the shared WebView setup. When the
 * dialog is destroyed, it saves the order under the current user and starts polling it. Builder
 * creates the fragment, and setBean calls updateDomain. updateDomain stores the PayBean and
 * rewrites YLManager's shared domain buffer, which BaseWebFragment later uses as the Referer.
 * createContentView wires the layout by resource name and loads getQzfUrl only when a bean was
 * set.
 */
package com.pridevio;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.PayBean;

/**
 * 支付窗口
 */
public class PayFragment extends BaseWebFragment {
	/**
	 * setBean must run before the fragment is shown for the URL and domain to be in place; build()
	 * returns the same instance every time.
	 */
	public static class Builder{

		public final PayFragment payFragment;

		public Builder(){
			payFragment = new PayFragment();
		}

		public Builder setBean(PayBean bean) {
			payFragment.updateDomain(bean);
			return this;
		}

		public PayFragment build() {
			return payFragment;
		}
	}
	public PayBean payBean;
	public void updateDomain(PayBean payBean){
		this.payBean = payBean;
		String pay = payBean.getDomain().getPay();
		// The buffer is shared and only appended to, so it is cleared first.
		YLManager.getInstance().domain.setLength(0);
		YLManager.getInstance().domain.append("http://");
		if (pay != null && pay.length() > 2) {
			if (pay.startsWith("http") || pay.startsWith("https")){
				try {
					String host = Uri.parse(pay).getHost();
					if (!TextUtils.isEmpty(host) && host.contains(".")){
						YLManager.getInstance().domain.append(host.substring(host.indexOf(".") + 1, host.length()));
					}
				} catch (Exception e) {
					YLManager.getInstance().domain.append(DomainConfig.domain);
				}
			}else {
				YLManager.getInstance().domain.append(DomainConfig.domain);
			}

		} else {
			YLManager.getInstance().domain.append(DomainConfig.domain);
		}
	}
	@Override
	public void onDestroy() {
		// Runs on every destroy, including closing through the back button, so the order is saved
		// and polled after the page closes.
		super.onDestroy();
		LocalCache.savePayOrder(YLManager.getInstance().userBean.getUid(), payBean);
		launchPay();
	}

	public final void launchPay() {
		new PayLauncher(getActivity())
				.pollOrder(payBean, null);
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Every view below is found by name and must exist in yl_pay_fragment.
		View rootView = inflater.inflate(getLayoutIdByName("yl_pay_fragment"), container);
		final ProgressBar webLoadProgress = rootView.findViewById(getIdByName("gr_web_load_progress"));
		final View webLoadErrorLayout = rootView.findViewById(getIdByName("gr_game_error_layout"));
		WebView webView = rootView.findViewById(getIdByName("yl_pay_webview"));
		ImageView backButton = rootView.findViewById(getIdByName("gr_title_bar_button_left"));
		TextView titleView = rootView.findViewById(getIdByName("gr_title_bar_title"));
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		titleView.setText("充值");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.requestFocus();// 支持获取手势焦点
		webView.setVerticalScrollBarEnabled(true);
		// The shared setup runs before loadUrl, so the client, error and progress handling are in
		// place for the first load.
		setupWebView(webLoadErrorLayout, webView, webLoadProgress, true);
		if (payBean!=null){
			webView.loadUrl(payBean.getQzfUrl());
		}
		return rootView;
	}
}
