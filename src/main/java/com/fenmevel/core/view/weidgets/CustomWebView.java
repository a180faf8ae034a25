/*
 * A WebView for a help page that turns on JavaScript and DOM storage, hands payment-app links to
 * other apps, and gives the page a bridge object so it can close itself. A close request goes from
 * the page to NativeBridge, which calls the listener set through setCloseListener. If no listener
 * is set, the request does nothing.
 */
package com.fenmevel.core.view.weidgets;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridevio.SimpleCallback;

/**
 * 客服网页：页面通过 "Native" 对象的 closeView() 关闭自己。
 */
public class CustomWebView extends WebView {
    /**
     * Read by the bridge on each close request; it stays null until setCloseListener is called.
     */
    public SimpleCallback closeListener;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        // Together with the wide viewport, overview mode zooms out so a page wider than the view
        // fits its width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // alipays and weixin schemes go to an external app; other URLs load here.
                if (url.startsWith("alipays") || url.startsWith("weixin")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        getContext().startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        // If no app can handle the link, starting the activity throws. Returning
                        // false then lets the WebView try to load the URL itself.
                        return false;
                    }
                }
                return false;
            }
        });
        // The page reaches the bridge as window.Native, and only methods marked
        // @JavascriptInterface are exposed to it.
        addJavascriptInterface(new NativeBridge(), "Native");
    }

    public void setCloseListener(SimpleCallback listener) {
        this.closeListener = listener;
    }

    public class NativeBridge {

        @JavascriptInterface
        public void closeView() {
            // Runs on a WebView background thread; the listener moves to the UI thread itself.
            if (closeListener != null) {
                closeListener.onConfirm();
            }
        }
    }
}
