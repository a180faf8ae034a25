// Stands in for the carrier one-click login library (com.rich.oauth RichAuth). The carrier's side is played by the
// SIM that Android exposes (TelephonyManager: SIM state, line-1 number, SIM operator): init needs an app id,
// pre-login a ready SIM with a known number, and the auth page's login button hands back the token
// "simtoken." + Base64 (URL-safe, no padding) of that number, which the SDK server turns back into the number.
// Init answers at once; pre-login and token answers arrive on the main looper, as a carrier's network answers would.
package com.rich.oauth.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class RichAuth {
    private static final RichAuth instance = new RichAuth();
    private Context initedApp; // the application a successful init was made for
    private Dialog authPage;

    public static RichAuth getInstance() {
        return instance;
    }

    public void init(Context context, String appId, InitCallback callback) {
        boolean ok = appId != null && appId.trim().length() > 0;
        initedApp = ok ? context.getApplicationContext() : null;
        // Init only checks the app id here, so it answers at once.
        if (ok) callback.onInitSuccess();
        else callback.onInitFailure("appid is empty");
    }

    public void preLogin(Activity activity, PreLoginCallback callback) {
        String error = initedApp != activity.getApplicationContext() ? "not initialised"
                : simNumber(activity) == null ? "no SIM number" : null;
        post(() -> {
            if (error == null) callback.onPreLoginSuccess();
            else callback.onPreLoginFailure(error);
        });
    }

    /** "1" China Mobile, "2" China Unicom, "3" China Telecom, "0" unknown, from the SIM's MCC+MNC. */
    public String getOperatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) return "0";
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008": return "1";
            case "46001": case "46006": case "46009": return "2";
            case "46003": case "46005": case "46011": return "3";
            default: return "0";
        }
    }

    /** Shows the auth page: the app's content view with the masked number, the login button and the protocol box. */
    public void login(Activity activity, TokenCallback callback, UIConfigBuild c) {
        closeOauthPage();
        String number = simNumber(activity);
        if (number == null) {
            post(() -> callback.onTokenFailureResult("no SIM number"));
            return;
        }
        String operator = getOperatorType(activity);
        RelativeLayout root = new RelativeLayout(activity);
        root.addView(c.authContentView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView numberView = new TextView(activity);
        numberView.setText(number.length() > 7 ? number.substring(0, 3) + "****" + number.substring(number.length() - 4) : number);
        numberView.setTextColor(c.numberColor);
        numberView.setTextSize(c.numberSize);
        numberView.setTypeface(null, c.numberBold ? Typeface.BOLD : Typeface.NORMAL);
        numberView.setTranslationX(dp(activity, c.numberOffsetX));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.topMargin = dp(activity, c.numFieldOffsetY);
        root.addView(numberView, lp);

        LinearLayout privacy = new LinearLayout(activity);
        privacy.setGravity(Gravity.CENTER_VERTICAL);
        CheckBox checkBox = new CheckBox(activity);
        checkBox.setId(android.R.id.checkbox);
        checkBox.setChecked(c.protocolSelected);
        checkBox.setOnCheckedChangeListener((box, checked) -> {
            callback.onCheckboxChecked(activity, json("checked", checked));
            callback.onCheckboxCheckedChange(checked);
        });
        int boxWidth = dp(activity, c.checkBoxWidth), boxHeight = dp(activity, c.checkBoxHeight);
        checkBox.setButtonDrawable(checkBoxImage(boxWidth, boxHeight));
        checkBox.setBackground(null);
        privacy.addView(checkBox, boxWidth, boxHeight);
        TextView privacyText = new TextView(activity);
        privacyText.setText(privacyText(c, operator));
        privacyText.setTextSize(c.privacyTextSize);
        privacyText.setTextColor(c.clauseBaseColor);
        privacy.addView(privacyText);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = dp(activity, c.privacyOffsetYBottom);
        lp.leftMargin = dp(activity, c.privacyMarginLeft);
        root.addView(privacy, lp);

        Button loginButton = new Button(activity);
        loginButton.setId(android.R.id.button1);
        loginButton.setText(c.loginBtnText);
        loginButton.setTextSize(c.loginBtnTextSize);
        loginButton.setTextColor(c.loginBtnTextColor);
        loginButton.setTypeface(null, c.loginBtnTextBold ? Typeface.BOLD : Typeface.NORMAL);
        if (c.loginBtnBg != 0) loginButton.setBackgroundResource(c.loginBtnBg);
        lp = new RelativeLayout.LayoutParams(dp(activity, c.loginBtnWidth), dp(activity, c.loginBtnHeight));
        lp.topMargin = dp(activity, c.loginBtnOffsetY);
        lp.leftMargin = dp(activity, c.loginBtnMarginLeft);
        root.addView(loginButton, lp);

        Dialog page = new Dialog(activity, c.windowThemeId);
        page.requestWindowFeature(Window.FEATURE_NO_TITLE);
        page.setContentView(root);
        page.setCanceledOnTouchOutside(false);
        page.setOnCancelListener(d -> callback.onPressBackListener(activity));
        loginButton.setOnClickListener(v -> {
            if (!checkBox.isChecked()) {
                Toast.makeText(activity, "请先阅读并勾选协议", Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject info = json("operatorType", operator);
            callback.onLoginClickStart(activity, info);
            if (c.autoClose) closeOauthPage();
            post(() -> {
                // The number is asked for again when the carrier answers: the SIM may have gone meanwhile.
                String now = simNumber(activity);
                callback.onLoginClickComplete(activity, info);
                if (now == null) callback.onTokenFailureResult("no SIM number");
                else callback.onTokenSuccessResult(operator, "simtoken."
                        + Base64.encodeToString(now.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
            });
        });
        authPage = page;
        page.show();
        Window window = page.getWindow();
        if (c.windowMode) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.width = dp(activity, c.windowWidth);
            attrs.height = dp(activity, c.windowHeight);
            attrs.x = dp(activity, c.windowOffsetX);
            attrs.y = dp(activity, c.windowOffsetY);
            attrs.gravity = c.windowBottom != 0 ? Gravity.BOTTOM : Gravity.CENTER;
            window.setAttributes(attrs);
        } else {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        callback.onAuthLoginListener(activity);
    }

    public void closeOauthPage() {
        if (authPage != null) {
            authPage.dismiss();
            authPage = null;
        }
    }

    /** The SIM's phone number, or null when no SIM is ready or it has no number. */
    private static String simNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) return null;
        String number = tm.getLine1Number();
        return number == null || number.isEmpty() ? null : number;
    }

    /** The privacy line with the carrier's clause put in for "$$...$$", clause and protocol names in the clause colour. */
    private static SpannableString privacyText(UIConfigBuild c, String operator) {
        String carrier = "1".equals(operator) ? "中国移动" : "2".equals(operator) ? "中国联通" : "3".equals(operator) ? "中国电信" : "运营商";
        String text = c.privacyContentText.replaceAll("\\$\\$.*?\\$\\$", "《" + carrier + "认证服务条款》");
        SpannableString s = new SpannableString(text);
        for (String name : new String[]{"《" + carrier + "认证服务条款》", c.protocolName, c.secondProtocolName}) {
            int at = name == null || name.isEmpty() ? -1 : text.indexOf(name);
            if (at >= 0) s.setSpan(new ForegroundColorSpan(c.clauseColor), at, at + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    /** The protocol box at the size it is given: a solid blue square when ticked, a grey one when not. */
    private static StateListDrawable checkBoxImage(int width, int height) {
        StateListDrawable box = new StateListDrawable();
        int[][] states = {{android.R.attr.state_checked}, {}};
        int[] colors = {0xFF0085D0, 0xFF9E9E9E};
        for (int i = 0; i < states.length; i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(colors[i]);
            shape.setSize(width, height);
            box.addState(states[i], shape);
        }
        return box;
    }

    private static JSONObject json(String key, Object value) {
        JSONObject o = new JSONObject();
        try {
            o.put(key, value);
        } catch (JSONException ignored) {
            // a non-null key never fails
        }
        return o;
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
