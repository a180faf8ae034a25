/*
 * A DialogFragment base whose subclasses supply the content view and may override style, window
 * animation and registration. showDialog registers the fragment with TaskRegistry when
 * isAutoRegister allows, then adds it through a fragment transaction. dismiss and onCancel
 * unregister it and pass resultCode to dismissListener. View and resource ids are looked up by
 * name through ResourceFinder for the current activity. Helpers toggle title-bar buttons, title
 * text and the logo on a content view that the caller passes in.
 */
package com.pridevio;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmevel.core.YLManager;

/**
 * 封装Dialog
 */
public abstract class BaseFragment extends DialogFragment implements BaseDialogCallback,KeyValueStore {

    /**
     * 取消按钮
     */
    public View cancelButton;

    /**
     * 关闭时回调的结果码
     */
    public int resultCode = -3;
    /**
     * 按钮显示状态
     */
    public boolean buttonVisible = true;
    /**
     * 取消按钮是否可用
     */
    public boolean cancelableFlag = true;
    /**
     * 自定义监听
     */
    public OnDialogDismissListener dismissListener;

    /**
     * createLayoutParams runs inside the constructor. An override therefore runs before the
     * subclass's own field initializers and before the fragment is attached, and its return value
     * is not kept.
     */
    public BaseFragment() {
        super();
        createLayoutParams();
    }



    public void setCancelableFlag(boolean cancelable) {
        this.cancelableFlag = cancelable;
    }

    public void setDialogCancelable(boolean cancelable) {
        // This acts only once the dialog exists, and earlier calls do nothing. setCancelableFlag,
        // by contrast, only stores the flag that isCancelableFlag returns.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void setDimAmount(float dimAmount) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // This changes the live window attributes, so it has effect only after the dialog is
            // created. dimAmount is the behind-window dimming fraction, from 0 to 1.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = dimAmount;
            window.setAttributes(lp);
        }
    }

    /**
     * dialog 外面是否可点击关闭
     */
    public void setOutsideTouchCancel(boolean cancelable) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    /**
     * 隐藏Dialog
     */
    public void hideDialog() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            AppUtil.hideDialog(dialog);
        }
    }

    /**
     * 自定义截取回调事件
     */
    @Override
    public void onResult(final int code, final Object data) {

    }


    @Override
    public void dismiss() {
        // Unregistering and notifying happen after super.dismiss. The listener receives
        // getDialog() as it is at that moment, together with resultCode, which stays -3 unless
        // something sets it.
        super.dismiss();
        TaskRegistry.getInstance().unregister(this);
        if (dismissListener != null) {
            dismissListener.onDismiss(getDialog(), resultCode);
        }
    }

    @Override
    public void dismissDialog() {
        // The cancel button wired in onCreateView closes through here, so it gets the same
        // unregistering and listener call as dismiss.
        dismiss();
    }



    /**
     * 自定义布局参数
     */
    public ViewGroup.LayoutParams createLayoutParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 获取样式ID
     */
    public int getStyleResId() {
        // A value of 0 or less leaves the default style.
        return getStyleIdByName("yj_LoginDialog_Transparent");
    }

    /**
     * 区分fragment将name转为id，失败时返回0
     */
    public final int getIdByName(String name) {
        try {
            // Any exception from ResourceFinder becomes 0. The helpers that check ids, such as
            // setTitle and toggleTitleBarButton, treat 0 as no such view.
            return ResourceFinder.getInstance(getActivity()).getIdId(name);
        } catch (Exception e) {
            return 0;
        }
    }

    public final int getIdByNameSafe(String name) {
        int id = 0;
        try {
            id = getIdByName(name);
        } catch (Exception e) {
        }
        return id;
    }

    public final int getInt(String name) {
        // Unlike getIdByName, this and the following lookups let exceptions propagate.
        return ResourceFinder.getInstance(getActivity()).getDrawableId(name);
    }

    public final int getLayoutIdByName(String name) {
        return ResourceFinder.getInstance(getActivity()).getLayoutId(name);
    }


    public final int getStyleIdByName(String name) {
        return ResourceFinder.getInstance(getActivity()).getStyleId(name);
    }

    public final int getStringIdByName(String name) {
        return ResourceFinder.getInstance(getActivity()).getStringId(name);
    }

    @Override
    public final String getString2(String name) {
        return ResourceFinder.getInstance(getActivity()).getString(name);
    }

    /**
     * 获取取消按钮是否可以取消
     */
    public boolean isCancelableFlag() {
        return cancelableFlag;
    }

    /**
     * Cancelling, for example by the back key or a touch outside, also leaves TaskRegistry and
     * notifies the listener with the same resultCode.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        TaskRegistry.getInstance().unregister(this);
        if (dismissListener != null) {
            dismissListener.onDismiss(getDialog(), resultCode);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window animations are applied only when getWindowAnimation returns a positive style id;
        // the default 0 leaves the window's own animation.
        if (getWindowAnimation() > 0 && dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.windowAnimations = getWindowAnimation();
            window.setAttributes(lp);
        }

        return dialog;
    }

    /**
     * 获取窗口动画样式ID
     */
    public int getWindowAnimation() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStyleResId is called twice here, so an override should return the same value each
        // time.
        if (getStyleResId() > 0) {
            setStyle(DialogFragment.STYLE_NORMAL, getStyleResId());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView is final. Subclasses build their views in createContentView, and this
        // method then wires the optional view named df_btn_dialog_cancel to dismissDialog.
        View view = createContentView(inflater, container, savedInstanceState);
        if (view != null) {
            cancelButton = view.findViewById(getIdByName("df_btn_dialog_cancel"));
            if (cancelButton != null) {
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        dismissDialog();
                    }
                });
            }
        }
        return view;
    }

    /**
     * 创建布局文件
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onStart() {
        super.onStart();
    }

    public void refreshCancelable() {
        Dialog dialog = getDialog();
        if (isCancelableFlag() && dialog == null) {
        }
    }

    public void refreshWindow() {
        Dialog dialog = getDialog();
        if (isCancelableFlag() && dialog == null) {
        }
    }

    /**
     * 切换标题栏按钮显示状态
     */
    public final void toggleTitleBarButton(final View contentView, boolean visible) {
        // A zero id, which getIdByNameSafe returns when the name cannot be resolved, skips the
        // toggle. Passing true shows the button and hides the title; false does the reverse.
        int viewId = getTitleBarButtonId();
        if (viewId != 0) {
            View titleBtn = contentView.findViewById(viewId);
            if (titleBtn != null) {
                if (visible) {
                    applyTitleBarVisibility(contentView, viewId, View.VISIBLE, View.GONE);
                } else {
                    applyTitleBarVisibility(contentView, viewId, View.GONE, View.VISIBLE);
                }
            }

        }
    }

    /**
     * 获取头部右侧按钮ID
     */
    public int getRightButtonId() {
        return getIdByName("gr_dialog_title_bar_button_right");
    }

    /**
     * 获取头部左侧按钮ID
     */
    public int getLeftButtonId() {
        return getIdByName("gr_dialog_title_bar_button_left");
    }

    public int getTitleBarButtonId() {
        return getIdByNameSafe("gr_dialog_title_bar_button");
    }

    public int getTitleId() {

        return getIdByNameSafe("yj_tv_dialog_title");
    }

    public int getLogoId() {
        return getIdByName("xj_ui_logo");
    }

    public boolean isLogoShown() {
        // The logo counts as shown when the YJSDK_LOGO_SHOW flag reads 1; 1 is also the fallback
        // passed to getIntFlag.
        return AppUtil.getIntFlag(getActivity(), "YJSDK_LOGO_SHOW", 1) == 1;
    }

    public final View setupLeftRightButton(final View contentView, final int leftOrRight) {
        View button = null;
        // -1 selects the left button and any other value selects the right one. In both cases the
        // opposite button is hidden.
        if (leftOrRight == -1) {
            button = contentView.findViewById(getLeftButtonId());
            View otherButton = contentView.findViewById(getRightButtonId());
            if (otherButton != null) {
                otherButton.setVisibility(View.GONE);
            }

        } else {
            button = contentView.findViewById(getRightButtonId());
            View otherButton = contentView.findViewById(getLeftButtonId());
            if (otherButton != null) {
                otherButton.setVisibility(View.GONE);
            }

        }

        if (button != null) {

            // buttonVisible decides whether the chosen button shows. The returned view is null
            // when the layout lacks that id, so callers must check it.
            button.setVisibility(buttonVisible ? View.VISIBLE : View.GONE);

        }
        return button;
    }

    public final void setTitle(final View contentView, final String text) {
        int viewId = getTitleId();
        // Ids of 0 or less skip the update, so a layout without the title view is left unchanged.
        if (viewId > 0) {
            View textView = contentView.findViewById(viewId);
            if (textView != null) {
                ((TextView) contentView.findViewById(viewId)).setText(text);
            }
        }
    }

    public final void setTitleResId(final View contentView, int resId) {
        setTitle(contentView, contentView.getContext().getString(resId));
    }

    @Override
    public String getName() {
        return getClass().getName();
    }

    public final void applyTitleBarVisibility(final View contentView, int viewId, int buttonVisibility, int titleVisibility) {
        // The found view is used without a null check, so callers pass an id already found in
        // contentView, as toggleTitleBarButton does.
        View titleBtn = contentView.findViewById(viewId);
        titleBtn.setVisibility(buttonVisibility);
        int titleId = getTitleId();
        View titleView = contentView.findViewById(titleId);
        if (titleId > 0 && titleView != null) {
            titleView.setVisibility(titleVisibility);
        }
        // Every call also loads the logo image from YLManager's package details into the view
        // named xj_ui_logo.
        ImageLoader.loadImage(getActivity(), (ImageView) (contentView.findViewById(getLogoId())), YLManager.getInstance().packageDetailBean.getUi_logo());
    }

    /**
     * 获取参数数据
     */
    public final <T> T getArgument(String key, T def) {
        // A key present with a null value returns null rather than def. The cast is unchecked, so
        // a stored value of another type fails only where the caller uses it as T.
        if (getArguments() != null && getArguments().containsKey(key)) {
            return (T) getArguments().get(key);
        } else {
            return def;
        }
    }

    public void showDialog(Activity context) {
        // Registration happens before the transaction. commitAllowingStateLoss lets the add go
        // through even after the activity has saved its state, and the fragment is tagged with its
        // simple class name.
        if (isAutoRegister()) {
            TaskRegistry.getInstance().register(this);
        }
        FragmentManager fragmentManager = context.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.add(this, getClass().getSimpleName());
        fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * 是否自动注册到任务集合中
     */
    public boolean isAutoRegister() {
        return true;
    }

    /**
     * 获取关闭监听
     */
    public OnDialogDismissListener getDismissListener() {
        return dismissListener;
    }

}
