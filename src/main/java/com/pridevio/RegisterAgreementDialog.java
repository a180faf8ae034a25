/*
 * Full-screen dialog fragment that shows a web page under a title bar with a close button. Callers
 * store the URL and the title through setUrl and setTitle, which write them into the fragment
 * arguments. createContentView later reads them back, inflates the layout and finds its views by
 * resource name, and hands the WebView to setupWebView. setupWebView wires up downloads, load
 * errors, certificate errors and the progress bar, and only after that does createContentView
 * start loading the URL.
 */
package com.pridevio;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmevel.core.common.Log;

public class RegisterAgreementDialog extends BaseFragment {
    public static String logTag = "YJRegisterAgreementDialogFragment";
    public String url;
    public String title;
    /**
     * setTitle and setUrl share this bundle, so calling both keeps both keys in one arguments
     * bundle, and each call reattaches the same bundle.
     */
    public Bundle bundle = new Bundle();

    public static String getLogTag() {
        return logTag;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title window feature has to be requested before content is added to the dialog
        // window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Precondition: setUrl and setTitle must have run before the view is built, because these
        // reads use the arguments those setters install.
        url = getArguments().getString("YJRegisterAgreementDialogFragment.url");
        title = getArguments().getString("YJRegisterAgreementDialogFragment.title");
        // The layout and every view id are resolved by name at runtime through base fragment
        // helpers, not through generated R constants.
        View contentView = inflater.inflate(this.getLayoutIdByName("yl_register_agreement"), container);

        ProgressBar webLoadProgressBar = contentView.findViewById(this.getIdByName("gr_web_load_progress"));
        View errorLayout = contentView.findViewById(this.getIdByName("gr_game_error_layout"));
        WebView registerAgreementWebView = contentView.findViewById(this.getIdByName("gr_webview_register_agreement"));
        ImageView webViewCloseBtn = contentView.findViewById(this.getIdByName("gr_title_bar_button_left"));
        TextView titleTv = contentView.findViewById(this.getIdByName("gr_title_bar_title"));

        webViewCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        titleTv.setText(title);

        registerAgreementWebView.getSettings().setJavaScriptEnabled(true);//设置JavaScript支持
        // Zero is fully transparent ARGB, so the dialog's own background shows behind any page
        // that does not paint one.
        registerAgreementWebView.setBackgroundColor(0);
        registerAgreementWebView.requestFocus();
        registerAgreementWebView.setVerticalScrollBarEnabled(true);
        // setupWebView runs before loadUrl so that the error, download and progress handlers are
        // already in place for the first load.
        this.setupWebView(errorLayout, registerAgreementWebView, webLoadProgressBar, true);
        registerAgreementWebView.loadUrl(url);

        return contentView;
    }

    @Override
    public int getStyleResId() {
        // A full-screen theme with no title bar, so the web content fills the whole display.
        return android.R.style.Theme_Black_NoTitleBar_Fullscreen;
    }

    /**
     * The title is read only when the content view is created, so call this before the dialog is
     * shown.
     */
    public void setTitle(String title) {
        bundle.putString("YJRegisterAgreementDialogFragment.title", title);
        this.setArguments(bundle);
    }

    public void setUrl(String url) {
        bundle.putString("YJRegisterAgreementDialogFragment.url", url);
        this.setArguments(bundle);
    }

    public void setupWebView(final View errorLayout, final WebView webView, ProgressBar progressBar, boolean isSupportZoom) {
        // The error panel is hidden before the null check, so a panel left visible by an earlier
        // failure is reset even when webView is null.
        errorLayout.setVisibility(View.GONE);

        if (null == webView) {
            return;
        }
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
        webView.setVisibility(View.VISIBLE);

        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NORMAL);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Any download link is handed to the system as a view intent, so another app opens
                // the file instead of the WebView.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                webView.getContext().startActivity(intent);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load failure the page is swapped for the error panel, which shows the
                // WebView's description text, and tapping the panel closes the dialog.
                errorLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                TextView errorDescView = errorLayout.findViewById(getIdByName("gr_error_desc"));
                errorDescView.setText(description);
                errorLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                    }
                });
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses any page that has a certificate problem, so that load is
                // abandoned instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation request is logged under the class tag before it is loaded.
                Log.i(RegisterAgreementDialog.getLogTag(), "shouldOverrideUrlLoading: url->" + url);
                view.loadUrl(url);
                return false;
            }
        });
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
            }


            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url,
                                       String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // For example, progress 45 shows the bar and 100 hides it; any value outside 0 to
                // 99 also hides it.
                if (newProgress >= 0 && newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

}
