/*
 * Sets up a full-screen dialog fragment with a WebView for payment and similar pages. setupWebView
 * hides the error view, enables JavaScript and sends downloads and app-scheme links to external
 * intents. It also swaps in the error layout when a load fails and shows the progress bar while a
 * page loads. Links to tenpay pages get a Referer header built from YLManager's domain and set
 * tenpayLoaded, so the next onResume dismisses the fragment. The headers map and that flag are
 * instance state shared by the client callbacks and onResume.
 */
package com.pridevio;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.common.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView窗口
 */
public abstract class BaseWebFragment extends BaseFragment {
	public static String TAG = "i0";
	/**
	 * Extra request headers; only Referer is ever set, and only for tenpay URLs.
	 */
	public final Map<String, String> headers = new HashMap<>();
	public boolean tenpayLoaded = false;//微信支付
	@Override
	public int getStyleResId() {
		return android.R.style.Theme_Black_NoTitleBar_Fullscreen;
	}
	@Override
	public void onResume() {
		super.onResume();
		if (tenpayLoaded) {
			dismiss();
		}
	}
	public void setupWebView(View errView, WebView webView, ProgressBar proBar, boolean showTitle) {
		errView.setVisibility(View.GONE);
		// With no WebView the method stops after hiding the error view.
		if (webView == null) {
			return;
		}
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// Downloads are not handled in the WebView; the URL goes to whichever app takes
				// ACTION_VIEW.
				webView.getContext().startActivity(intent);
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {

				// On a load error the WebView is hidden and the error view shows the description;
				// tapping the error view closes the fragment. errView must contain gr_error_desc.
				errView.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				TextView errorDesc = errView.findViewById(getIdByName("gr_error_desc"));
				errorDesc.setText(description);
				errView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any SSL certificate error cancels the load instead of proceeding.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i(TAG, "shouldOverrideUrlLoading: url->" + url);
				try {
					// URLs starting with alipays or weixin open in an external app; if no app
					// takes the intent, startActivity throws and false lets the WebView try the
					// URL itself.
					if (url.startsWith("alipays") || url.startsWith("weixin")) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
						return true;
					}
				} catch (Exception e) {
					return false;
				}

				if (url.contains("wx.tenpay.com")) {
					headers.put("Referer", YLManager.getInstance().domain.toString());
					Log.i(TAG, "shouldOverrideUrlLoading: Referer->" + headers.get("Referer"));
					view.loadUrl(url, headers);
					tenpayLoaded = true;
				} else {
					view.loadUrl(url);
				}
				return true;
			}
		});
		// 开启javascript
		webView.getSettings().setJavaScriptEnabled(true);

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onCloseWindow(WebView window) {
				super.onCloseWindow(window);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar shows for 0–99 and hides at 100 or any value outside that range.
				if (newProgress >= 0 && newProgress < 100) {
					proBar.setVisibility(View.VISIBLE);
				} else {
					proBar.setVisibility(View.GONE);
				}

				super.onProgressChanged(view, newProgress);
			}
		});
	}

	public static String getLogTag() {
		return TAG;
	}
}
