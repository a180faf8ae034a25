/*
 * Phone sign-in dialog built on the phone-registration dialog. A toggle switches between password
 * and SMS code entry through the inherited codeRequired flag. Previously used phone numbers and
 * passwords are read from LocalCache into accountHistory, most recent first. They prefill the
 * fields and fill a dropdown in which an entry can be picked or deleted. Request code 219 sends
 * the SMS code and 218 is the login result. A successful login stores the phone and password back
 * into LocalCache.
 */
package com.pridevio;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.AccountInfo;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.utils.ToastUtils;
import com.pridevio.sdk.callback.MethodPasserCallback;
import com.pridevio.sdk.utils.MappingDerUtil;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public class PhoneLoginDialog extends RegisterPhoneDialog {
    public TextView forgotPasswordView;

    public View passwordLayout;
    public EditText passwordInput;
    public View codeLayout;

    public ImageView clearPasswordButton;

    public TextView loginTypeSwitch;
    public View historyButton;
    public PopupWindow historyPopup;
    /**
     * Saved accounts, newest first; rebuilt as a new list by every loadAccountHistory call.
     */
    public LinkedList<AccountInfo> accountHistory;
    public AccountHistoryAdapter historyAdapter;
    public ListView historyList;
    /**
     * First entry of accountHistory, or an empty AccountInfo when nothing is saved; show() fills
     * the inputs from it.
     */
    public AccountInfo lastAccount;
    public View accountLoginView;
    public View accountRegisterView;
    public CheckBox showPasswordCheck;

    public PhoneLoginDialog(Activity context) {
        super(context);
        // Loaded here so show() and the dropdown can rely on accountHistory and lastAccount being
        // non-null.
        loadAccountHistory();
    }

    @Override
    public void sendCode(String phone) {
        LoginRequester loginRequester = new LoginRequester(getActivity());
        loginRequester.setListener(this);
        // 219 is the request code that onResult matches to handle the send-code reply.
        loginRequester.sendSmsCode(219, ContactType.MOBILE, SmsScene.LOGIN, phone);
    }

    @Override
    public int getLayoutId() {
        return resolveLayoutId("yl_login_by_phone");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == accountLoginView) {
            dismiss();
            LoginDialog loginDialog = LoginDialog.getInstance(getActivity());
            loginDialog.setContentVisible(false);
            loginDialog.show();
        } else if (v == accountRegisterView) {
            dismiss();
            RegisterAccountDialog registerAccountDialog = RegisterAccountDialog.obtain(getActivity());
            registerAccountDialog.setContentVisible(false);
            registerAccountDialog.show();
        } else if (v == loginTypeSwitch) {
            // Flips between the two modes. The switch's label names the mode it will switch to,
            // and only the matching input area is visible.
            if (codeRequired) {
                codeRequired = false;

                loginTypeSwitch.setText(MappingDerUtil.getResource(context, "string", "xj_phone_code_login"));
                passwordLayout.setVisibility(View.VISIBLE);
                codeLayout.setVisibility(View.GONE);
            } else {
                codeRequired = true;

                loginTypeSwitch.setText(MappingDerUtil.getResource(context, "string", "xj_phone_password_login"));
                passwordLayout.setVisibility(View.GONE);
                codeLayout.setVisibility(View.VISIBLE);
            }
        } else if (v == forgotPasswordView) {
            dismiss();
            new ForgetPasswordDialog(getActivity()).showWithMode(1);
        } else if (v == historyButton) {
            showHistoryPopup();


        } else if (v == submitButton) {
            // In code mode the password is not used, so handling stops here.
            if (passwordInput.getText() != null) {
                if (codeRequired) {
                    return;
                }
                String password = passwordInput.getText().toString().trim();

            }
        } else if (v == clearPasswordButton) {
            passwordInput.setText("");
            clearPasswordButton.setVisibility(View.GONE);
        }


    }

    @Override
    public void show() {
        super.show();
        // The history button is shown only when at least one saved account exists.
        if (accountHistory.size() < 1) {
            historyButton.setVisibility(View.GONE);
        } else {
            historyButton.setVisibility(View.VISIBLE);
        }

        if (YLManager.getInstance().isHideAccountRegistration) {
            accountRegisterView.setVisibility(View.GONE);
        }

        if (YLManager.getInstance().isHideAccountLogin) {
            accountLoginView.setVisibility(View.GONE);
        }


        // Prefills from the most recent saved account, or from the empty placeholder when there is
        // none.
        phoneEdit.setText(lastAccount.getName());
        passwordInput.setText(lastAccount.getPassword());
    }

    @Override
    public void onResult(int what, Object result) {
        super.onResult(what, result);
        switch (what) {
            case 219:
                BaseBean baseBean = (BaseBean) result;
                // Only a reply with code 200 counts as sent; a null or any other reply calls
                // setCodeEnabled(true).
                if (baseBean != null && baseBean.getCode() == 200) {
                    ToastUtils.toastShow(getContext(), "验证码已发送");
                    setCodeEnabled(false);

                } else {
                    setCodeEnabled(true);
                }
                break;
            case 218:
                onLoginResult(result, phoneEdit.getText().toString(), "");
                // The new-account toast and statistics (isfst 1) come with the shared login steps
                // (OneClickLoginCallback), which LoginPresenter runs next.
                UserBean bean = (UserBean) result;
                // In code mode the password saved is the one in the returned UserBean, since none
                // was typed; in password mode it is the typed one, trimmed.
                if (codeRequired) {
                    LocalCache.putPhoneLoginData(phoneEdit.getText().toString().trim(), bean.getPassword());
                } else {
                    LocalCache.putPhoneLoginData(phoneEdit.getText().toString().trim(), passwordInput.getText().toString().trim());
                }

                break;

        }

    }

    @Override
    public void bindLayoutViews(View contentView) {
        super.bindLayoutViews(contentView);

        setTitleResource(resolveStringResId("hx_phone_login"));


        accountLoginView = contentView.findViewById(getResourceId("gr_account_login"));
        accountRegisterView = contentView.findViewById(getResourceId("gr_account_reg"));
        accountLoginView.setOnClickListener(this);
        accountRegisterView.setOnClickListener(this);
        codeLayout = contentView.findViewById(getResourceId("rl_phone_code_layout"));
        passwordLayout = contentView.findViewById(getResourceId("rl_phone_password_layout"));

        passwordInput = contentView.findViewById(getResourceId("yj_et_phone_password"));

        // The clear button appears only while the password field has focus and holds text, and
        // hides whenever focus leaves.
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (passwordInput.getText().length() > 0) {
                        clearPasswordButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    clearPasswordButton.setVisibility(View.GONE);
                }
            }
        });
        loginTypeSwitch = contentView.findViewById(getResourceId("tv_phone_login_type"));
        loginTypeSwitch.setOnClickListener(this);
        forgotPasswordView = contentView.findViewById(getResourceId("gr_login_forget_password"));
        forgotPasswordView.setOnClickListener(this);
        historyButton = contentView.findViewById(getResourceId("gr_phone_login_more"));
        historyButton.setOnClickListener(this);


        showPasswordCheck = contentView.findViewById(getResourceId("cb_xj_phone_show_pwd"));
        // The show-password box may be absent from the layout. When present, the input type is set
        // to match its current state before its listener takes over.
        if (showPasswordCheck != null) {
            if (showPasswordCheck.isChecked()) {
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }
            showPasswordCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    } else {
                        passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    }
                }
            });
        }


        clearPasswordButton = contentView.findViewById(getResourceId("iv_xj_phone_del_password"));
        clearPasswordButton.setOnClickListener(this);
    }

    public void showWithAccount(String name, String password) {

        super.show();
        if (accountHistory.size() < 1) {
            historyButton.setVisibility(View.GONE);
        } else {
            historyButton.setVisibility(View.VISIBLE);
        }

        if (YLManager.getInstance().isHideAccountRegistration) {
            accountRegisterView.setVisibility(View.GONE);
        }

        if (YLManager.getInstance().isHideAccountLogin) {
            accountLoginView.setVisibility(View.GONE);
        }

        // Simulates a tap on the mode switch, so codeRequired is flipped once. The mode shown
        // therefore depends on its value before this call.
        loginTypeSwitch.performClick();

        phoneEdit.setText(name);
        passwordInput.setText(password);


    }

    /**
     * Passes the SMS code in code mode or the trimmed typed password otherwise, with codeRequired
     * telling the presenter which one it got.
     */
    @Override
    public void registerPhone(String phone, String code) {
        LoginPresenter presenter = new LoginPresenter(getActivity());
        presenter.setCallback(this);
        if (codeRequired) {
            presenter.loginAndRemember(phone, code, codeRequired);
        } else {
            presenter.loginAndRemember(phone, passwordInput.getText().toString().trim(), codeRequired);
        }

    }

    /**
     * The popup is created on first use with the phone field's width at that moment, then reused.
     * Being outside-touchable with a transparent background lets a tap outside close it. Nothing
     * shows when there is no history.
     */
    public final void showHistoryPopup() {
        if (accountHistory == null || accountHistory.size() < 1) {
            return;
        }
        if (historyPopup == null) {
            if (historyAdapter == null) {
                historyAdapter = new AccountHistoryAdapter();
                historyList = new ListView(getActivity());
                historyList.setAdapter(historyAdapter);
            }
            historyPopup = new PopupWindow(historyList, phoneEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

            historyPopup.setOutsideTouchable(true);
            historyPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        historyPopup.showAsDropDown(phoneEdit);
    }

    public final void loadAccountHistory() {
        accountHistory = new LinkedList<>();
        LinkedHashMap<String, String> phoneLoginData = LocalCache.getPhoneLoginData();
        // LinkedHashMap keeps insertion order, and reversing puts the latest entry first. Example:
        // saved A then B gives [B, A], so lastAccount is B.
        for (
                String key : phoneLoginData.keySet()) {
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.setName(key);
            accountInfo.setPassword(phoneLoginData.get(key));
            accountHistory.add(accountInfo);
        }
        Collections.reverse(accountHistory);
        if (accountHistory.size() > 0) {
            lastAccount = accountHistory.get(0);
        } else {
            lastAccount = new AccountInfo();
        }
    }

    /**
     * Lists saved phone numbers. Each row fills the inputs when its name is tapped and offers a
     * delete button. It reads the accountHistory field on every call, so it sees the list rebuilt
     * after a deletion.
     */
    public class AccountHistoryAdapter extends BaseAdapter {

        public LayoutInflater baseInflater;

        public AccountHistoryAdapter() {
            baseInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return accountHistory.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final HistoryItemHolder viewHolder;
            // Name and password are read per position and captured by the row's click handlers
            // below.
            final String name = accountHistory.get(position).getName();
            final String password = accountHistory.get(position).getPassword();
            if (view == null) {
                view = baseInflater.inflate(resolveLayoutId("yj_login_history_popup"), null);
                viewHolder = new HistoryItemHolder();
                viewHolder.accountNameView = view.findViewById(getResourceId("gr_history_account"));
                viewHolder.clearButton = view.findViewById(getResourceId("iv_xj_account_deletion"));
                // The holder is stored in the tag so a recycled row skips the id lookups.
                view.setTag(viewHolder);
            } else {
                viewHolder = (HistoryItemHolder) view.getTag();
            }
            if (viewHolder != null) {
                view.setId(position);
                viewHolder.setPosition(position);
                viewHolder.accountNameView.setText(name);
                viewHolder.clearButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        historyPopup.dismiss();
                        // On a confirmed deletion the history is reloaded, the list refreshed, and
                        // the inputs refilled from the new most recent account.
                        new AccountDeletionDialog(getActivity()).showWithAccount(name, new MethodPasserCallback() {
                            @Override
                            public void onPass() {
                                loadAccountHistory();
                                historyAdapter.notifyDataSetChanged();
                                loadAccountHistory();
                                phoneEdit.setText(lastAccount.getName());
                                passwordInput.setText(lastAccount.getPassword());
                            }
                        });
                    }
                });
                viewHolder.accountNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        historyPopup.dismiss();
                        phoneEdit.setText(name);
                        phoneEdit.clearFocus();
                        passwordInput.setText(password);
                        passwordInput.clearFocus();
                        historyAdapter.notifyDataSetChanged();
                    }
                });
            }
            return view;
        }

        /**
         * Holds one row's views; setPosition gives both the row's position as their view id.
         */
        public class HistoryItemHolder {
            public ImageView clearButton;
            public TextView accountNameView;

            public void setPosition(int position) {
                accountNameView.setId(position);
                clearButton.setId(position);
            }
        }
    }
}
