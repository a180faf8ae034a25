/*
 * Real-name verification shown as a fragment dialog. setDialogArgs stores cancelable and the
 * button position in the arguments before showing, and createContentView reads them back, wires
 * the confirm and switch buttons, and blocks the back key when the dialog is not cancelable.
 * Confirm accepts a name, an 18-character id and an age of at least 18 from the id's birth digits,
 * then calls LoginPresenter.authenticateRealName with this fragment as callback. onResult
 * dismisses it, and dismiss shows the after-login notice when that notice's state is 1.
 */
package com.pridevio;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenmevel.core.YJAPI;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.utils.ToastUtils;
import com.pridevio.sdk.utils.MappingDerUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RealNameAuthDialog extends BaseFragment implements View.OnClickListener {
    public EditText realNameEdit;
    public EditText idCardEdit;
    public Button confirmButton;
    /**
     * False until readArguments runs; when the argument is missing, readArguments uses true.
     */
    public boolean cancelable;
    public ImageView switchButton;
    /**
     * -1 is the fallback passed on to getArgument when no button position was given.
     */
    public int buttonPosition = -1;

    public void setDialogArgs(boolean cancelable, int buttonPosition, boolean cancelableFlag) {
        Bundle bundle = this.getArguments();
        if (null == bundle) {
            bundle = new Bundle();
        }

        // These keys must match the ones readArguments reads.
        bundle.putBoolean("YJFcmDialogFragment.cancelable", cancelable);
        bundle.putInt("YJFcmDialogFragment.buttonPosition", buttonPosition);
        this.setArguments(bundle);
        // The flag is set on the fragment itself, not stored in the bundle.
        this.setCancelableFlag(cancelableFlag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismiss, so the switch button and a successful verification both lead to
        // the notice.
        if (YLManager.getInstance().getPackageDetailBean().getAfter_notice().getState() == 1) {
            new AfterNoticeDialog(YLManager.getInstance().getActivity()).show();
        }
    }

    public int calculateAge(String idCard) {
        try {
            // Characters 6 to 13 are read as yyyyMMdd; an id shorter than 14 characters throws and
            // ends in -1.
            String birthDateStr = idCard.substring(6, 14);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date birthDate = sdf.parse(birthDateStr);

            // 获取当前日期和出生日期的年份
            Calendar currentDate = Calendar.getInstance();
            Calendar birthCalendar = Calendar.getInstance();
            birthCalendar.setTime(birthDate);

            // This gives the year difference; the check below drops one when this year's birthday
            // is still ahead. With birth month 6 and day 10, on month 6 day 9 the result is one
            // less. Calendar months on both sides share the same base, so the comparison holds.
            int age = currentDate.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
            // 今年生日未到时减一岁
            if (currentDate.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                    || currentDate.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                    && currentDate.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH)) {
                age--;
            }

            return age;
        } catch (ParseException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            return -1; // 格式不正确时返回-1
        }
    }

    @Override
    public void onClick(View view) {
        if (view == this.switchButton) {
            // The switch path sets resultCode to -2 and the confirm path sets -1.
            this.resultCode = -2;
            // When the dialog cannot be cancelled, leaving it means switching account before it
            // closes.
            if (!this.cancelable) {
                YJAPI.getInstance().switchAccount(this.getActivity());
            }

            this.dismiss();
        } else if (view == this.confirmButton) {
            this.resultCode = -1;
            String realName = this.realNameEdit.getText().toString().trim();
            String idCard = this.idCardEdit.getText().toString().trim();
            if (TextUtils.isEmpty(realName)) {
                ToastUtils.toastShow(this.getActivity(), "名字不能为空");
            } else if (TextUtils.isEmpty(idCard)) {
                ToastUtils.toastShow(this.getActivity(), "身份证号码不能为空");
            } else if (idCard.length() != 18) {
                ToastUtils.toastShow(this.getActivity(), "请输入18位身份证号码");
            } else {
                TipDialog tipDialog = new TipDialog(YLManager.getInstance().getActivity(), MappingDerUtil.getResource(YLManager.getInstance().getActivity(), "style", "yj_common_dialog"));
                // -1 from calculateAge means the birth digits could not be parsed; the dialog
                // stays open.
                if (calculateAge(idCardEdit.getText().toString().trim()) < 0) {
                    tipDialog.showMessage("身份证格式错误，请重新输入。");
                    return;
                }
                // Ages from 0 to 17 are refused and the request is never sent.
                if (calculateAge(idCardEdit.getText().toString().trim()) < 18) {
                    tipDialog.showMessage("亲爱的玩家，本游戏适合年满18周岁的用户使用,未满18周岁将无法进入游戏，请谅解。");
                    return;
                }
                LoginPresenter presenter = new LoginPresenter(this.getActivity());
                // The presenter calls back only on code 200, so onResult, and with it dismiss,
                // runs only after a successful verification.
                presenter.setCallback(this);
                presenter.authenticateRealName(realName, idCard);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // No dim behind the dialog; cancelability is applied again each time it starts.
        this.setDimAmount(0.0F);
        this.refreshCancelable();
    }

    public final void readArguments() {
        Bundle bundle = this.getArguments();
        if (null != bundle) {
            // The defaults apply when a key is missing; a null bundle leaves the field values
            // unchanged.
            this.cancelable = bundle.getBoolean("YJFcmDialogFragment.cancelable", true);
            this.buttonPosition = bundle.getInt("YJFcmDialogFragment.buttonPosition", -1);
        }

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        this.readArguments();
        View view = inflater.inflate(this.getLayoutIdByName("yl_fcm"), viewGroup, false);
        this.setTitleResId(view, this.getStringIdByName("yj_title_realname_verify_text"));
        // The argument stored under "IActionContainer.button" wins over buttonPosition; the
        // returned view is cast to ImageView.
        this.switchButton = (ImageView) this.setupLeftRightButton(view, this.getArgument("IActionContainer.button", this.buttonPosition));

        this.realNameEdit = view.findViewById(this.getIdByName("gr_realname_edit"));
        this.idCardEdit = view.findViewById(this.getIdByName("gr_idCard"));


        this.confirmButton = view.findViewById(this.getIdByName("gr_fcm_confirm_btn"));
        if (null != this.confirmButton) {
            this.confirmButton.setOnClickListener(this);
        }

        if (null != this.switchButton) {
            this.switchButton.setOnClickListener(this);
        }

        this.toggleTitleBarButton(view, !this.isLogoShown());
        this.hideDialog();
        this.setOutsideTouchCancel(false);
        this.setDialogCancelable(this.cancelable);
        this.refreshWindow();
        // The back key is blocked only when the dialog is not cancelable and no dismiss listener
        // is set.
        if (!this.cancelable && null == this.getDismissListener()) {
            // 不可取消时拦截返回键
            this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes back presses; other keys pass through.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }

        Log.i("YJFcmDialogFragment", "onCreateView");
        return view;
    }

    @Override
    public void showDialog(Activity activity) {
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, at the cost of that change being lost if the state is restored.
        activity.getFragmentManager().beginTransaction().add(this, RealNameAuthDialog.class.getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    public void onResult(int code, Object data) {
        // Any code dismisses the dialog.
        this.dismiss();
    }
}
