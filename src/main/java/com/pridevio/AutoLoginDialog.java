/*
 * Non-cancelable dialog that offers the saved account for automatic login. onCreate binds the
 * views and parses the stored UserBean JSON. onStart shows the username and starts a four-second
 * countdown, and when it ends, quick login runs with the saved token and uid. Tapping enter logs
 * in the same way at once, and tapping switch hands over to account switching. Either tap cancels
 * the countdown so onFinish does not also run.
 */
package com.pridevio;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.UserBean;
import com.pridevio.sdk.base.BaseDialog;
import com.pridevio.sdk.utils.MappingDerUtil;

//自动登录弹窗
public class AutoLoginDialog extends BaseDialog implements View.OnClickListener {
    public TextView usernameView;
    public Button switchButton;
    public Button enterButton;
    public UserBean   userBean;
    public Activity activity;
    public CountDownTimer countDownTimer;

    public AutoLoginDialog(Context context, Activity activity,int themeResId) {
        super(context, themeResId);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(activity,"layout","xj_automatic_login_layout"));
        setCancelable(false);
        bindViews();
        loadUserBean();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    public final void bindViews(){
        usernameView = findViewById(MappingDerUtil.getResource(activity,"id","tv_xj_automatic_login_uid"));
        switchButton = findViewById(MappingDerUtil.getResource(activity,"id","btn_xj_automatic_login_switch_accounts"));
        switchButton.setOnClickListener(this);
        enterButton = findViewById(MappingDerUtil.getResource(activity,"id","btn_xj_automatic_login_enter_game"));
        enterButton.setOnClickListener(this);
    }

    public final void loadUserBean() {
        // Parses the JSON string kept by AccountStore into a UserBean, which onStart and both
        // login paths read.
        userBean = AppUtil.fromJson(AccountStore.getUserBean(activity), UserBean.class);
    }

    @Override
    public void onClick(View v) {
        if(v == switchButton){
            YJAPI.getInstance().switchAccount(activity);
        } else if(v == enterButton){
            new LoginPresenter(activity).quickLogin(userBean.getToken(), userBean.getUid(), YLManager.getInstance().sdkCallBack, 0);

        }
        countDownTimer.cancel();
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        usernameView.setText(userBean.getUsername());
        // 4000 ms in total, ticking every 500 ms, so the label updates about twice a second.
        countDownTimer = new CountDownTimer(4000,500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates: 2600 ms left shows "进入游戏(2)", and 999 ms would show
                // (0).
                String seconds = String.valueOf((int) (millisUntilFinished / 1000));
                enterButton.setText("进入游戏"+"("+seconds+")");
            }

            @Override
            public void onFinish() {
                // Runs only if no button was tapped, since onClick cancels the timer first.
                new LoginPresenter(activity).quickLogin(userBean.getToken(),userBean.getUid(), YLManager.getInstance().sdkCallBack, 0);
                dismiss();
            }
        };
        countDownTimer.start();
    }
}
