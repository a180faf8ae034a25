// Stands in for the carrier one-click login library's (com.rich.oauth) auth page and token callback.
package com.rich.oauth.callback;

import android.content.Context;

import org.json.JSONObject;

public interface TokenCallback {
    /** The page's protocol check box was clicked; the object holds "checked". */
    void onCheckboxChecked(Context context, JSONObject jsonObject);

    void onCheckboxCheckedChange(boolean check);

    /** The auth page is showing. */
    void onAuthLoginListener(Context context);

    /** The page was left with the back key. */
    void onPressBackListener(Context context);

    void onLoginClickStart(Context context, JSONObject jsonObject);

    void onLoginClickComplete(Context context, JSONObject jsonObject);

    void onTokenFailureResult(String errorCode);

    /** requestCode is the operator type (as RichAuth.getOperatorType) of the carrier that issued the token. */
    void onTokenSuccessResult(String requestCode, String token);
}
