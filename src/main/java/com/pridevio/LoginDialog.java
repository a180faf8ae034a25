/*
 * Login dialog for account-and-password sign-in, with a dropdown of saved accounts and links to
 * registration, phone login and password recovery. loadAccounts rebuilds accountList from
 * LocalCache with the newest entry first and picks currentAccount. Both show and the history popup
 * reload that list, and the fields are prefilled from currentAccount. The login button checks the
 * agreement and the input, then hands the credentials to a LoginPresenter whose answer returns
 * through onResult. There a success saves the account, and repeated failures with a phone-like
 * account switch to PhoneLoginDialog.
 */
package com.pridevio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.telephony.PhoneNumberUtils;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenmevel.core.YJReturnCode;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.common.Log;
import com.fenmevel.core.model.AccountInfo;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.utils.ToastUtils;
import com.pridevio.sdk.callback.MethodPasserCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class LoginDialog extends AgreementFormDialog implements OnClickListener {

    /**
     * Held by getInstance and replaced whenever a different context asks for the dialog.
     */
    public static LoginDialog instance;
    public CheckBox showPasswordCheckBox, autoLoginCheckBox, agreementCheckBox2;
    public EditText accountEdit, passwordEdit;
    public PopupWindow popupWindow;
    public Button loginButton;
    public View accountLayout, accountMoreView, registerAccountView, phoneRegisterView, customerServiceView, footerView,
            tipView;
    public ListView historyListView;
    /**
     * Counts only login failures whose account text looks like a phone number; onResult uses it to
     * switch dialogs on every second such failure.
     */
    public int loginFailCount = 0;
    public ImageView closeView, clearAccountButton, clearPasswordButton;
    public AccountHistoryAdapter historyAdapter;
    public List<AccountInfo> accountList;
    /**
     * Written into the fields in bindLayoutViews. show also writes currentAccount's name and
     * password into the same fields when they are non-null.
     */
    public String defaultAccount, defaultPassword;
    /**
     * Read in bindLayoutViews to set the auto-login box and the footer visibility; a later change
     * does not touch a layout that is already bound.
     */
    public boolean autoLoginChecked = true, footerVisible = true;
    public AccountInfo currentAccount;
    public TextView forgetPasswordView;

    public interface LoginListener {
    }

    /**
     * Loading here means accountList and currentAccount are set before the dialog is ever shown.
     */
    public LoginDialog(final Context context) {
        super(context);
        loadAccounts();
    }

    /**
     * Does nothing when no account is saved. The adapter, list and popup are created once and
     * reused. The popup takes accountLayout's width at first creation, so accountLayout must
     * already be laid out by then. The adapter reads the accountList field on every call, so it
     * sees the list reloaded here.
     */
    public final void showHistoryPopup() {
        loadAccounts();
        if (accountList == null || accountList.size() < 1) {
            return;
        }
        if (popupWindow == null) {
            if (historyAdapter == null) {
                historyAdapter = new AccountHistoryAdapter();
                historyListView = new ListView(getActivity());
                historyListView.setAdapter(historyAdapter);
            }
            popupWindow = new PopupWindow(historyListView, accountLayout.getWidth(), LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        popupWindow.showAsDropDown(accountLayout);
    }

    /**
     * Builds a new list on every call. For example, if the cache iterates a, b, c, the list
     * becomes c, b, a and currentAccount is c. With an empty cache, currentAccount is an empty
     * AccountInfo rather than null.
     */
    public final void loadAccounts() {
        accountList = new ArrayList<AccountInfo>();
        final LinkedHashMap<String, String> loginData = LocalCache.getOptionalAccountLoginData();

        for (final String account : loginData.keySet()) {
            final AccountInfo bean = new AccountInfo();
            bean.setName(account);
            bean.setPassword(loginData.get(account));
            accountList.add(bean);
        }

        // Reversing puts the last entry in the cache's iteration order first, and that entry is
        // treated as the most recent account.
        Collections.reverse(accountList);
        if (accountList.size() > 0) {
            currentAccount = accountList.get(0);
        } else {
            currentAccount = new AccountInfo();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Picks the action by comparing the clicked view with the bound fields by identity. A login
     * starts only when both the agreement check and validateInput pass. The presenter gets this
     * dialog as its callback, so the outcome arrives in onResult.
     */
    @Override
    public void onClick(final View view) {
        if (view == closeView) {
            dismiss();
        } else if (view == loginButton) {
            final String accountName = accountEdit.getText().toString();
            final String password = passwordEdit.getText().toString();
            if (checkAgreementChecked()) {
                if (validateInput(accountName, password)) {
                    final LoginPresenter presenter = new LoginPresenter(getActivity());
                    presenter.setCallback(this);
                    presenter.loginByPassword(accountName, password);
                }
            }
        } else if (view == registerAccountView) {
            // Each branch that opens another dialog dismisses this one first.
            dismiss();
            final RegisterAccountDialog registerAccountDialog = RegisterAccountDialog.obtain(getActivity());
            registerAccountDialog.setContentVisible(false);
            registerAccountDialog.show();
        } else if (view == phoneRegisterView) {
            dismiss();
            final PhoneLoginDialog phoneLoginDialog = new PhoneLoginDialog(getActivity());
            phoneLoginDialog.setContentVisible(false);
            phoneLoginDialog.show();
        } else if (view == accountMoreView) {
            showHistoryPopup();
        } else if (view == forgetPasswordView) {
            dismiss();
            final ForgetPasswordDialog forgetPasswordDialog = new ForgetPasswordDialog(getActivity());
            forgetPasswordDialog.show();
        } else if (view == clearAccountButton) {
            // Clearing the account clears the password too, while the password button below clears
            // only the password.
            accountEdit.setText("");
            passwordEdit.setText("");
            clearAccountButton.setVisibility(View.GONE);
        } else if (view == clearPasswordButton) {
            passwordEdit.setText("");
            clearPasswordButton.setVisibility(View.GONE);
        } else if (view == tipView) {
            dismissDialog();
        } else if (view != customerServiceView) {
            Log.i("YJLoginDialog", "handleAction default");
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Returns at once when already showing, so a repeated call neither reloads accounts nor
     * overwrites typed text. Otherwise it reloads accounts after super.show and hides the history
     * arrow when none are saved. It hides registration and phone login when the YLManager flags
     * ask for it. Name and password are filled separately, so a saved name without a password
     * still fills the account field.
     */
    @Override
    public void show() {
        if (isShowing()) {
            return; // ignore
        }
        super.show();
        loadAccounts();
        setContentVisible(false);
        // 没有账号记录则隐藏更多账号
        if (accountList.size() < 1) {
            accountMoreView.setVisibility(View.GONE);
        } else {
            accountMoreView.setVisibility(View.VISIBLE);
        }

        // 是否隐藏注册按钮
        if (YLManager.getInstance().isHideAccountRegistration) {
            registerAccountView.setVisibility(View.GONE);
        }
        // 手机登录
        if (YLManager.getInstance().isHidePhoneLogin) {
            phoneRegisterView.setVisibility(View.GONE);
        }

        // 弹窗显示时账号或密码不自动获得输入焦点
        if (currentAccount != null && currentAccount.getName() != null) {
            accountEdit.setText(currentAccount.getName());
            accountEdit.clearFocus();
        }

        if (currentAccount != null && currentAccount.getPassword() != null) {
            passwordEdit.setText(currentAccount.getPassword());
            passwordEdit.clearFocus();
        }
    }

    /**
     * Only the dialog created here is cached; a LoginDialog built directly with new is not stored
     * in instance.
     */
    public static LoginDialog getInstance(final Context context) {
        // A new activity, e.g. after the old one was recreated, gets a dialog of its own.
        if (instance == null || instance.context != context) {
            instance = new LoginDialog(context);
        }
        return instance;
    }

    /**
     * Accepts only text that PhoneNumberUtils treats as a global number and that is exactly 11
     * characters long; "12345678901" passes, while "+12345678901" has 12 characters and fails.
     */
    public static boolean isValidPhone(final String phoneNo) {
        if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNo) && phoneNo.length() == 11) {
            return true;
        }
        return false;
    }

    @Override
    public void openAgreement(final String url, final String title) {
        super.openAgreement(url, title);
    }

    @Override
    public int getLayoutId() {
        return resolveLayoutId("yl_login");
    }

    /**
     * The callback is told first, then the base class carries out the dismissal.
     */
    @Override
    public void dismissDialog() {
        if (getCallback() != null) {
            getCallback().dismissDialog();
        }
        super.dismissDialog();
    }

    /**
     * Looks up each view by resource name and makes this dialog the click listener of the
     * interactive ones. Views that the input checks and popup rely on, such as accountLayout, are
     * bound here. The dialog is made non-cancelable only while isVisible returns false.
     */
    @Override
    public void bindLayoutViews(final View layout) {
        // bindButtons receives -1 when a callback is set and -2 otherwise, and the view it returns
        // may be null.
        closeView = (ImageView) bindButtons(layout, getCallback() != null ? -1 : -2);
        if (closeView != null) {
            closeView.setOnClickListener(this);
        }
        setTitleResource(resolveStringResId("yj_account_login_text"));
        setTitleBarButtonVisible(!isLogoShown());
        accountEdit = layout.findViewById(getResourceId("gr_account_login_account"));
        passwordEdit = layout.findViewById(getResourceId("gr_account_login_password"));
        loginButton = layout.findViewById(getResourceId("gr_account_login_log"));
        loginButton.setOnClickListener(this);
        registerAccountView = layout.findViewById(getResourceId("gr_account_reg"));
        registerAccountView.setOnClickListener(this);
        phoneRegisterView = layout.findViewById(getResourceId("gr_phone_reg"));
        phoneRegisterView.setOnClickListener(this);
        footerView = layout.findViewById(getResourceId("yj_login_footer"));
        if (footerVisible) {
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.GONE);
        }

        accountMoreView = layout.findViewById(getResourceId("gr_account_login_more"));
        accountMoreView.setOnClickListener(this);

        forgetPasswordView = layout.findViewById(getResourceId("gr_login_forget_password"));
        forgetPasswordView.setOnClickListener(this);
        autoLoginCheckBox = layout.findViewById(getResourceId("gr_cb_autologin"));
        // 客户服务
        customerServiceView = layout.findViewById(getResourceId("yj_login_customer"));
        customerServiceView.setOnClickListener(this);

        accountLayout = layout.findViewById(getResourceId("gr_account_layout"));
        accountEdit.setText(defaultAccount);
        passwordEdit.setText(defaultPassword);
        autoLoginCheckBox.setChecked(autoLoginChecked);
        clearAccountButton = layout.findViewById(getResourceId("gr_login_del_account"));
        clearAccountButton.setOnClickListener(this);
        clearPasswordButton = layout.findViewById(getResourceId("gr_login_del_password"));
        clearPasswordButton.setOnClickListener(this);
        // A clear button appears only when its field gains focus while already holding text, and
        // it hides on focus loss. Only focus changes are watched, so typing into a focused empty
        // field does not bring the button up.
        accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (hasFocus) {
                    if (accountEdit.getText().length() > 0) {
                        clearAccountButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    clearAccountButton.setVisibility(View.GONE);
                }
            }

        });
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (hasFocus) {
                    if (passwordEdit.getText().length() > 0) {
                        clearPasswordButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    clearPasswordButton.setVisibility(View.GONE);
                }
            }

        });
        // The show-password box is optional in the layout. When present, its initial state sets
        // the input type, and toggling it switches between visible and masked password text.
        showPasswordCheckBox = layout.findViewById(getResourceId("gr_cbox_showpwd"));
        if (showPasswordCheckBox != null) {
            if (showPasswordCheckBox.isChecked()) {
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
            showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    } else {
                        passwordEdit
                                .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                }

            });
        }
        setFullScreenFlags();
        if (!isVisible()) {
            setCancelable(false);
        }
    }

    /**
     * Code 100 carries a UserBean whose name and password are saved through AccountManager. A
     * LOGIN_FAILED result counts only when the account field looks like a phone number. Every code
     * other than LOGIN_FAILED, including 100, goes on to onLoginResult with the current field
     * text.
     */
    @Override
    public void onResult(final int code, final Object data) {
        if (code == 100) {
            final AccountInfo accountInfo = new AccountInfo();
            final UserBean userInfo = (UserBean) data;
            accountInfo.setName(userInfo.getUsername());
            accountInfo.setPassword(userInfo.getPassword());
            // Also into the history this dialog lists (LocalCache), for the next login.
            AccountManager.getInstance(YLManager.getInstance().getActivity()).saveAccount(accountInfo.getName(), accountInfo.getPassword());
        } else if (code == YJReturnCode.LOGIN_FAILED
                && isValidPhone(accountEdit.getText().toString())) {
            // Pre-increment, then modulo: failure counts 1, 3 and 5 keep this dialog, while 2, 4
            // and 6 dismiss it and open PhoneLoginDialog with the typed credentials.
            if (++loginFailCount % 2 == 0) {
                dismiss();
                final PhoneLoginDialog phoneLoginDialog = new PhoneLoginDialog(getActivity());
                phoneLoginDialog.setContentVisible(false);
                phoneLoginDialog.showWithAccount(accountEdit.getText().toString(), passwordEdit.getText().toString());
            }
        }
        if (code != YJReturnCode.LOGIN_FAILED) {
            onLoginResult(data, accountEdit.getText().toString(), passwordEdit.getText().toString());
        }
    }

    /**
     * The account must be 6 to 18 characters, inclusive. The password only needs at least 6
     * characters; 18 is only passed into its message. For example, "user1" (5 characters) is
     * rejected with the account message before the password is looked at. The agreement box, when
     * bound, must be checked. The first failing check shows one toast and returns false.
     */
    public boolean validateInput(final String account, final String password) {
        int accountLengthMin = 6;
        int accountLengthMax = 18;
        int passwordLengthMin = 6;
        int passwordLengthMax = 18;
        if (account == null || account.length() < accountLengthMin || account.length() > accountLengthMax) {
            ToastUtils.toastShow(getContext(), String.format(getString2("yj_grAcount_check"), accountLengthMin, accountLengthMax));
            return false;
        }
        if (password == null || password.length() < passwordLengthMin) {
            ToastUtils.toastShow(getContext(), String.format(getString2("yj_password_null"), passwordLengthMin, passwordLengthMax));
            return false;
        }
        if (agreementCheckBox2 != null) {
            if (!agreementCheckBox2.isChecked()) {
                ToastUtils.toastShow(getContext(), "请阅读并同意用户协议");
                return false;
            }
        }
        return true;
    }

    /**
     * Rows for the history popup, each with an account name and a delete icon. getCount follows
     * the accountList field, so it tracks every reload.
     */
    public class AccountHistoryAdapter extends BaseAdapter {
        public LayoutInflater inflater;

        public AccountHistoryAdapter() {
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Log.i("YJLoginDialog", "mLoginInfoList size:" + accountList.size());
        }

        @Override
        public int getCount() {
            return accountList.size();
        }

        @Override
        public Object getItem(final int position) {
            // Rows read accountList directly by position, so no item object is handed out.
            return null;
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        /**
         * Rows are reused through the ViewHolder tag. Listeners are set again on every bind so
         * they capture this position's name and password, not those of the row the view showed
         * before.
         */
        @Override
        public View getView(final int position, View view, final ViewGroup parent) {
            ViewHolder holder;
            final String name = accountList.get(position).getName();
            final String password = accountList.get(position).getPassword();
            if (view == null) {
                view = inflater.inflate(resolveLayoutId("yj_login_history_popup"), null);
                holder = new ViewHolder();
                holder.accountView = view.findViewById(getResourceId("gr_history_account"));
                holder.deleteView = view.findViewById(getResourceId("iv_xj_account_deletion"));
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            if (holder != null) {
                view.setId(position);
                holder.setViewIds(position);
                holder.accountView.setText(name);
                // Closes the popup and asks for confirmation. onPass reloads the accounts,
                // refreshes the list and refills the fields from the new first account, leaving a
                // field untouched when that value is null.
                holder.deleteView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        popupWindow.dismiss();
                        new AccountDeletionDialog(getActivity()).showWithAccount(name, new MethodPasserCallback() {

                            @Override
                            public void onPass() {
                                loadAccounts();
                                historyAdapter.notifyDataSetChanged();
                                if (currentAccount != null && currentAccount.getName() != null) {
                                    accountEdit.setText(currentAccount.getName());
                                    accountEdit.clearFocus();
                                }

                                if (currentAccount != null && currentAccount.getPassword() != null) {
                                    passwordEdit.setText(currentAccount.getPassword());
                                    passwordEdit.clearFocus();
                                }
                            }
                        });
                    }

                });
                // Choosing a row fills both fields. The show-password box is hidden and set
                // checked, and its listener then switches the password to visible text.
                holder.accountView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        popupWindow.dismiss();
                        accountEdit.setText(name);
                        accountEdit.clearFocus();
                        passwordEdit.setText(password);
                        passwordEdit.clearFocus();
                        if (showPasswordCheckBox != null) {
                            showPasswordCheckBox.setVisibility(View.INVISIBLE);
                            showPasswordCheckBox.setChecked(true);
                        }
                        historyAdapter.notifyDataSetChanged();
                    }

                });
            }

            return view;
        }

        public class ViewHolder {
            public TextView accountView;
            public ImageView deleteView;

            /**
             * Both views in a row get the position as their id, so ids repeat between the two
             * views of a row.
             */
            public void setViewIds(final int id) {
                accountView.setId(id);
                deleteView.setId(id);
            }
        }
    }

    public void setOnClickLogin(final LoginListener l) {
    }
}
