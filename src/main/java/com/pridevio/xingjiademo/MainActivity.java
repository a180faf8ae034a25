/*
 * Runs a web game inside a full-screen activity and links it to a platform SDK reached through
 * YJAPI. onCreate forwards the event to the SDK, sets the window flags and calls initSDK. When
 * init succeeds, login starts and the layout is set. When login succeeds, initWebView loads the
 * game page with the user id and sign in its query string, and the first finished page load closes
 * the splash activity. The page calls back through the "Android" bridge for pay, exit, account
 * switch and role reports. SDK logouts are pushed into the page through callJs, and every
 * lifecycle callback is also handed to the SDK.
 */
package com.pridevio.xingjiademo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YJReturnCode;
import com.fenmevel.core.YJToken;
import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.YLUserExtraData;
import com.fenmevel.core.common.Log;
import com.fenmevel.core.utils.ScreenUtils;
import com.fenmevel.core.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener {
    private final static String TAG = "YJSDKDemo";
    /**
     * Null until a successful login reaches initWebView; callJs tests for null so that no page
     * call is made before then.
     */
    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handed to the SDK before any window setup, and before initSDK, so the SDK receives the
        // creation event ahead of its init call.
        YJAPI.getInstance().onCreate(this,savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On API 19 and later the layout also extends under the hidden status bar, not just beside
        // it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // On API 28 and later the content may draw into the display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // No content view is set here: setContentView runs only in onInitResult, so the activity
        // has no layout until SDK init succeeds.
        initSDK();
    }

    /**
     * params is an already joined query string that is appended after "?", e.g.
     * "userid=42&sign=ab". The R.id.webview lookup depends on the layout that onInitResult sets.
     */
    public void initWebView(String params) {
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i(TAG,"load web finish");
                // The splash screen, reached through its static instance, stays up until the game
                // page has finished loading.
                SplashActivity.instance.finish();
            }
        });

        Log.i(TAG,"url query:"+params);
        webView.loadUrl("https://cdn.example/game/?"+params);
        // Exposed to page scripts as window.Android; only methods marked @JavascriptInterface can
        // be called from the page.
        webView.addJavascriptInterface(new JavaAndJsCallInterface(),"Android");
    }

    /**
     * Bridge methods run on the WebView's JavaScript thread, not the UI thread, so work that shows
     * UI is posted with runOnUiThread.
     */
    class JavaAndJsCallInterface {
        @JavascriptInterface
        public void clearCache(){
            // Clears the storage that WebStorage manages for every origin, not just for the game
            // page.
            WebStorage.getInstance().deleteAllData();
            // Shown from the UI thread: a toast can't be made on the bridge thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainActivity.this, "清除缓存成功！", Toast.LENGTH_LONG).show();
                }
            });
        }

        @JavascriptInterface
        public void call(String action, String param) {
            // The action name is first mapped to an index. An unknown name keeps -1 and reaches
            // default, which does nothing. A null action throws NullPointerException from the
            // string switch.
            int actionID = -1;
            switch (action) {
                case "pay":
                    actionID = 0;
                    break;
                case "exit":
                    actionID = 1;
                    break;
                case "switchAccount":
                    actionID = 2;
                    break;
                case "report":
                    actionID = 3;
                    break;
            }

            switch (actionID) {
                case 0:
                    // Each get call throws JSONException when its key is missing or has the wrong
                    // type, so pay is reached only when all ten keys parse. For example, omitting
                    // "goodsId" prints a stack trace and pays nothing. pay then receives the raw
                    // param string.
                    try{
                        JSONObject json = new JSONObject(param);
                        String cpOrderId = json.getString("cpOrderId");
                        String amount = json.getString("amount");
                        String goodsId = json.getString("goodsId");
                        String goodsName = json.getString("goodsName");
                        String roleId = json.getString("roleId");
                        String roleName = json.getString("roleName");
                        String serverId = json.getString("serverId");
                        String serverName = json.getString("serverName");
                        Integer level = json.getInt("level");
                        String extendParams = json.getString("extendParams");
                        // Paying may toast or open the pay page, which the UI thread must do.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pay(param);
                            }
                        });
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    // Exit and switch account open dialogs, which the UI thread must do.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            YJAPI.getInstance().exit(MainActivity.this);
                        }
                    });
                    break;
                case 2:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            YJAPI.getInstance().switchAccount(MainActivity.this);
                        }
                    });
                    break;
                case 3:
                    // The keys roleId, roleName, type, serverId, serverName, name, level and id
                    // must all be present. A missing or non-numeric one throws before
                    // submitExtendData, so nothing is reported.
                    try{
                        JSONObject json = new JSONObject(param);
                        String roleId = json.getString("roleId");
                        String roleName = json.getString("roleName");
                        YLUserExtraData userExtraData = new YLUserExtraData();
                        userExtraData.setDataType(json.getInt("type"));                 //数据类型
                        // The number is turned into text by string concatenation, e.g. serverId 7
                        // becomes "7"; "id" at setRoleID is handled the same way.
                        userExtraData.setServerID(json.getInt("serverId")+"");          //区服Id
                        userExtraData.setServerName(json.getString("serverName"));      //区服名称
                        userExtraData.setRoleName(json.getString("name"));              //角色名
                        userExtraData.setRoleLevel(json.getInt("level"));               //角色等级
                        userExtraData.setRoleID(json.getInt("id")+"");                  //角色Id
                        userExtraData.setMoneyNum("0");                                 //货币总量
                        // Set to the moment of reporting; integer division drops the milliseconds,
                        // leaving whole seconds.
                        userExtraData.setRoleCreateTime(System.currentTimeMillis()/1000);      //角色创建时间(10位时间戳)
                        userExtraData.setGuildId(null);                                 //帮会Id
                        userExtraData.setGuildName(null);                               //帮会名
                        userExtraData.setGuildLevel("0");                               //帮会等级
                        userExtraData.setGuildLeader(null);                             //帮会族长
                        userExtraData.setPower(123123);                                 //战力值
                        userExtraData.setProfessionid(0);
                        userExtraData.setProfession("无");                               //角色职业
                        userExtraData.setGender("无");                                   //角色性别
                        userExtraData.setProfessionroleid(0);
                        userExtraData.setProfessionrolename("无");                       // 职业称号
                        userExtraData.setVip(0);
                        userExtraData.setGuildroleid(0);                                 // 帮会职位
                        userExtraData.setGuildrolename("无");                           // 帮会职位
                        YJAPI.getInstance().submitExtendData(MainActivity.this, userExtraData);
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
            }

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs on the UI
     * thread. Every message hides the navigation bar, whatever its what value.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            ScreenUtils.hideNavigationBer(MainActivity.this);
        }
    };

    /**
     * 延迟几秒 隐藏Bar
     */
    private void delayedHide(int delayMillis) {
        // Any pending hide is dropped first, so repeated calls restart the countdown rather than
        // stacking. Calls at 0 ms and at 1000 ms, each with 3000, give a single hide at 4000 ms.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0,delayMillis);
    }

    private void initSDK() {
        /**
         * 初始化SDK
         */
        YJAPI.getInstance().setLogDebug(true);
        // Both settings are applied before initSDK so that they are in place when init starts.
        YJAPI.getInstance().setScreenOrientation(0);// 横屏

        YJAPI.getInstance().initSDK(this,new YJAPI.SDKCallBack() {
            @Override
            public void onInitResult(int code) {
                // On failure neither login nor setContentView is reached, so the game page is
                // never created.
                if (code==YJReturnCode.SUCCESS){
                    Log.i(TAG,"init success");
                    YJAPI.getInstance().login(MainActivity.this);
                    setContentView(R.layout.activity_main);
                } else {
                    Log.i(TAG,"init fail");
                }

            }

            @Override
            public void onPayResult(int code) {

            }

            /**
             * 认证登录结果
             */
            @Override
            public void onLoginResult(YJToken tokenInfo) {
                Log.i(TAG,"get token result,  tokenInfo : "+tokenInfo);
                // Only a successful token builds the web view. On failure a toast is shown and
                // webView stays null.
                if (tokenInfo.getCode() == YJReturnCode.SUCCESS){
                    //1、获取token成功，认证登陆
                    //2.取用户userid
                    Log.i(TAG,"userid:"+tokenInfo.getUserID());
                    Log.i(TAG,"username"+tokenInfo.getUsername());

                    // User id and sign are concatenated without URL encoding, so their text
                    // reaches the query exactly as the SDK gives it.
                    initWebView("userid="+tokenInfo.getUserID()+"&sign="+tokenInfo.getSign());
                } else {
                    ToastUtils.toastShow(MainActivity.this, "登录失败，请重试！");

                    //3、获取Token失败，不能登陆
                    Log.i(TAG,"get Token fail");
                }
            }

            /**
             * 注销
             */
            @Override
            public void onLogoutResult(int code) {
                // The code is not checked: every logout callback is logged as a success and passed
                // to the page's logout().
                Log.i(TAG,"logout success");
                callJs("logout");
            }

            @Override
            public void onExit() {
                // System.exit ends the process straight after finish, so later callbacks such as
                // onDestroy may not get to run.
                MainActivity.this.finish();
                //游戏退出请在onExit中调用finish()方法
                System.exit(0);
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onBackPressed() {
        // The SDK's exit request comes first, then super applies the default back handling.
        YJAPI.getInstance().exit(this);
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns false, so none is reported as consumed here; the back key additionally
        // asks the SDK to exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            YJAPI.getInstance().exit(this);
            return false;
        }
        return false;
    }


    /**
     * fun must be the bare name of a global page function; "()" is appended and no arguments are
     * passed. The call is posted so it runs on the WebView's thread whatever thread the caller is
     * on. Before the first login there is no game page (webView is null), so nothing is called:
     * switching account on the SDK's auto-login screen reports a logout then.
     */
    private void callJs(final String fun){
        if (webView == null) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                // On API 19 and later, evaluateJavascript hands the script's result to the
                // callback, which logs it. Older versions load a javascript: URL, which returns
                // nothing. For fun "logout" both paths run "javascript:logout()".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript("javascript:" + fun+"()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            android.util.Log.e("TAG", "onReceiveValue: " + value);
                        }
                    });
                } else {
                    webView.loadUrl("javascript:" + fun+"()");
                }
            }
        });

    }

    /**
     * The order sent to the SDK is built from the constants below. param only has to parse as a
     * JSON object; if it doesn't, a toast is shown and no payment call is made.
     */
    private void pay(String param){
        try {
            JSONObject json = new JSONObject(param);


            YLPayParams ylPayParams = new YLPayParams();
            ylPayParams.setMoney(0.0f);                               //付费金额
            ylPayParams.setCburl("http://www.baidu.com");            //异步回调服务器地址
            ylPayParams.setAttach("" + System.currentTimeMillis());   //自定义字段
            ylPayParams.setSid("1");                                  //服务器id
            ylPayParams.setServername("区服1");                          //服务器名
            ylPayParams.setRoleid("1001");                            //角色id
            ylPayParams.setRolename("小翌");                          //角色名
            ylPayParams.setRoleLevel(1);                              //角色等级
            ylPayParams.setProductid("007");                          //商品ID
            ylPayParams.setProductdesc("砖石宝箱648");                  //商品说明
            ylPayParams.setProductname("大宝剑");                       //商品名称
            ylPayParams.setVip("12");
            ylPayParams.setIstest(1);
            YJAPI.getInstance().pay(MainActivity.this,ylPayParams);
        }catch (JSONException e) {
            ToastUtils.toastShow(this,"支付失败,请联系客服！");
            e.printStackTrace();
        }

    }

    //生命周期相关----start
    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle method below calls super first, then passes the same event to the SDK
        // with this activity.
        YJAPI.getInstance().onStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YJAPI.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YJAPI.getInstance().onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        YJAPI.getInstance().onStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YJAPI.getInstance().onDestroy(this);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YJAPI.getInstance().onRestart(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent goes to the SDK after super, with no filtering here.
        YJAPI.getInstance().onNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YJAPI.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        YJAPI.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All request codes are passed through; nothing in this activity consumes a result itself.
        YJAPI.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result reaches the SDK unchanged, after the default handling in super.
        YJAPI.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        YJAPI.getInstance().onRestoreInstanceState(this, savedInstanceState);
    }

}
