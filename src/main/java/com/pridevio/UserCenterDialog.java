/*
 * Shows the user center as a full-screen side panel listing account actions, each of which opens
 * another dialog and usually closes this one. The item list is built in bindContentView from the
 * current user and the package settings, and clicks are matched by item title. Closing the panel
 * brings back the floating view unless the close came from the exit-login button, which switches
 * accounts instead. closeOnDismiss carries that choice between onClick, dismiss and show.
 */
package com.pridevio;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.UserCenterItem;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.utils.MappingDerUtil;

import java.util.ArrayList;
import java.util.List;

public class UserCenterDialog extends CommonDialog implements View.OnClickListener {

    /**
     * Reset to true on every show; only the exit button clears it, which makes dismiss skip
     * showFloat.
     */
    public boolean closeOnDismiss = true;

    public RecyclerView recyclerView;
    public TextView accountText;
    public Button exitButton;
    public RelativeLayout userCenterLayout;
    public List<UserCenterItem> items;
    /**
     * Read once in the constructor, and getLayoutId picks the landscape or portrait layout from
     * it.
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;

    public UserCenterDialog(Context context) {
        super(context);
        // Orientation comes from YLManager's activity, not from the context passed in, so that
        // activity must already be set when the dialog is built.
        Activity activity = YLManager.getInstance().getActivity();
        orientation = activity.getResources().getConfiguration().orientation;//获取当前横竖屏
        fullScreen = true;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        // Item handlers that open another dialog also dismiss this one, so the floating view
        // reappears as they open, unless the exit button has cleared the flag.
        super.dismiss();
        if(closeOnDismiss){
            YLManager.getInstance().showFloat();
        }
    }
    //点击绑定手机
    public final void requestBind(final String type) {
        ChangePhoneDialog changePhoneDialog = new ChangePhoneDialog(context);
        changePhoneDialog.showForType(type, new MethodPasserCallback() {

            @Override
            public void onPass() {
                requestBind("bind");
            }
        });

    }


    @Override
    public int getLayoutId() {
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            return resolveLayoutId("yj_usercenter_gridview_dialog_landscape");
        }
        else {
            return resolveLayoutId("yj_usercenter_gridview_dialog");
        }
    }

    @Override
    public void bindContentView(View root) {
        recyclerView = root.findViewById(getResourceId("rv_usercenter_view"));
        accountText = root.findViewById(getResourceId("gr_tv_account"));
        exitButton = root.findViewById(getResourceId("btn_user_center_exit_login"));
        // The exit button and the outer layout share onClick, which tells them apart by view
        // identity.
        exitButton.setOnClickListener(this);

        userCenterLayout = root.findViewById(getResourceId("rl_xj_user_center_layout"));
        userCenterLayout.setOnClickListener(this);
        // Pins the window to the start edge and makes it full screen, which hides the status bar.
        getWindow().setGravity(Gravity.START);
        //隐藏状态栏/全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        buildItems();
    }

    /**
     * Items are added in a fixed order: my info, real-name (left out when auth type is 3), bind
     * phone, rebind phone and support (each only when its package flag is "1"), reset password,
     * then cancel account. For example, auth type 3 with both flags "0" gives four items.
     */
    public final void buildItems() {
        accountText.setText("账号："+YLManager.getInstance().getUserBean().getUsername());
        items = new ArrayList<>();
        items.add(new UserCenterItem( "我的信息" , ResourceFinder.getInstance(context).getMipmapId("xj_flaot_item_user_data")));
        if(YLManager.getInstance().getPackageDetailBean().getAuthtype() != 3){
            items.add(new UserCenterItem( "实名认证" , ResourceFinder.getInstance(context).getMipmapId("xj_flaot_item_idcard")));
        }

        items.add(new UserCenterItem("绑定手机" , ResourceFinder.getInstance(context).getMipmapId("xj_flaot_item_bind_phone")));
        if(YLManager.getInstance().getPackageDetailBean().getShow_unbind().equals("1")){
            items.add(new UserCenterItem("换绑手机" , ResourceFinder.getInstance(context).getMipmapId("xj_flaot_item_unbind_phone")));
        }
        if(YLManager.getInstance().getPackageDetailBean().getShow_service().equals("1")){
            items.add(new UserCenterItem("客服" , ResourceFinder.getInstance(context).getMipmapId("xj_flaot_item_kefu")));
        }
        items.add(new UserCenterItem("重置密码" , ResourceFinder.getInstance(context).getMipmapId("xj_flaot_item_re_pwd")));

        items.add(new UserCenterItem("注销账号" , ResourceFinder.getInstance(context).getMipmapId("xj_account_cancellation")));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new UserCenterAdapter(getActivity(), items, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clicks are routed by the item's title string, so any title changed in buildItems
                // has to be changed here too.
                if (items.get(position).mTitle.equals("我的信息")) {
                    UserDataDialog userDataDialog = new UserDataDialog(context);
                    userDataDialog.show();
                    userDataDialog.setUserInfo("账号:" + YLManager.getInstance().getUserBean().getUsername(),
                            "id:" + YLManager.getInstance().getUserBean().getUid());
                    UserCenterDialog.this.dismiss();
                }
                else if (items.get(position).mTitle.equals("实名认证")) {
                    // A verified user sees the stored name and card. Otherwise the real-name form
                    // opens, and this panel stays open because that branch does not dismiss it.
                    if(YLManager.getInstance().getUserBean().getIsauth() == 1){
                        RealNameDialog realNameDialog = new RealNameDialog(context);
                        realNameDialog.show();
                        realNameDialog.setRealNameInfo(YLManager.getInstance().getUserBean().getAuth().getRealname(),
                                YLManager.getInstance().getUserBean().getAuth().getCard());
                        UserCenterDialog.this.dismiss();
                    }else {
                        RealNameAuthDialog realNameDialog = new RealNameAuthDialog();
                        realNameDialog.setDialogArgs(YLManager.getInstance().packageDetailBean.getAuthtype() != 1, -1, false);
                        realNameDialog.showDialog(YLManager.getInstance().getActivity());
                    }
                }
                else if (items.get(position).mTitle.equals("绑定手机")) {
                    // Binding is offered only when the user's mobile is null or empty, while
                    // rebinding needs a number; each branch shows a toast in the opposite case.
                    if(YLManager.getInstance().getUserBean().getMobile() == null || YLManager.getInstance().getUserBean().getMobile().equals("")){
                        BindPhoneDialog bindPhoneDialog = new BindPhoneDialog(context);
                        bindPhoneDialog.show();
                        UserCenterDialog.this.dismiss();
                    }else{
                        Toast.makeText(context,"该账号已绑定手机",Toast.LENGTH_SHORT).show();
                    }
                }
                else if (items.get(position).mTitle.equals("换绑手机")) {
                    if(YLManager.getInstance().getUserBean().getMobile() == null || YLManager.getInstance().getUserBean().getMobile().equals("")){
                        Toast.makeText(context,"该账号没绑定手机",Toast.LENGTH_SHORT).show();
                    }else{
                        requestBind("unbind");
                        UserCenterDialog.this.dismiss();
                    }
                }
                else if (items.get(position).mTitle.equals("客服")) {
                    YLManager.getInstance().showCustomDialog(context);
                    UserCenterDialog.this.dismiss();
                }else  if(items.get(position).mTitle.equals("重置密码")){
                    ModifyPwdDialog modifyPwdDialog = new ModifyPwdDialog(context);
                    modifyPwdDialog.show();
                    UserCenterDialog.this.dismiss();

                }else  if(items.get(position).mTitle.equals("注销账号")){
                    new AccountCancelDialog(context,MappingDerUtil.getResource(context, "style", "yj_common_dialog")).show();
                    UserCenterDialog.this.dismiss();

                }
            }
        }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void show() {
        super.show();
        // The flag is reset after super.show, so a panel reopened after an exit-button dismiss
        // restores the float again when it closes.
        closeOnDismiss = true;
    }

    @Override
    public void onClick(View view) {
        if(view == exitButton){
            // switchAccount gets the dialog context cast to Activity, so the dialog must be built
            // with an Activity context. The flag is cleared before dismiss so that the float is
            // not shown during the switch.
            YJAPI.getInstance().switchAccount((Activity) context);
            closeOnDismiss = false;
            dismiss();
        }
        // Tapping the outer layout closes the panel normally, which restores the float.
        if(view == userCenterLayout){
            dismiss();
        }
    }
}
