/*
 * Abstract base dialog that subclasses fill by returning a layout id and binding views in
 * bindContentView. The constructor stores the context, which must be an Activity because
 * getActivity casts it, and sizes the content from the screen orientation. onCreate then applies
 * optional full-screen, animation and background settings, inflates the layout, wires an optional
 * cancel button and calls bindContentView last. View ids are looked up by name through
 * ResourceFinder, with 0 meaning not found. show registers the dialog with TaskRegistry, and
 * dismiss reports dismissResult to an optional DialogDismissListener.
 */
package com.pridevio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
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

public abstract class CommonDialog extends Dialog implements BaseDialogCallback, KeyValueStore {
    public Context context;
    public boolean visible = true;
    public ViewGroup.LayoutParams layoutParams;
    /**
     * Read through isFullScreen, which onCreate checks, so it must be set before the first show to
     * take effect.
     */
    public boolean fullScreen = false;/**当前是否全屏*/
    public BaseDialogCallback callback;

    public View cancelButton;
    public DialogDismissListener dismissListener;
    /**
     * Passed to dismissListener on each dismiss; set it before dismissing to report an outcome.
     */
    public int dismissResult;

    public CommonDialog(Context context) {
        this(context, ResourceFinder.getInstance(context).getStyleId("yj_LoginDialog_Transparent"));
    }

    public CommonDialog(Context context, int style) {
        super(context, style);
        setupDialog(context);
    }

    public final void setupDialog(Context context) {
        // Must be set before createLayoutParams, which reaches the Activity through this field.
        this.context = context;
        setCanceledOnTouchOutside(false);
        layoutParams = createLayoutParams();
        setCancelable(false);
    }

    public void setFullScreenFlags() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {// 4.4 以下不支持全屏显示,改为非全屏
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void stopLoadingTask() {
        TaskRegistry.getInstance().disposeAll();
    }

    /**
     * Tells the callback to dismiss its own dialog first, then closes this one.
     */
    public void notifyAndDismiss() {
        if (getCallback() != null) {
            getCallback().dismissDialog();
        }
        dismissDialog();
    }

    /**
     * Does nothing when the id resolves to 0 or the view is not in the current layout, so it only
     * has an effect after setContentView.
     */
    public final void setTitleBarButtonVisible(boolean visible) {
        int btnId = getTitleBarButtonId();
        if (btnId != 0) {
            if (findViewById(btnId) != null) {
                if (visible) {
                    applyTitleBarVisibility(btnId, View.VISIBLE, View.GONE);
                } else {
                    applyTitleBarVisibility(btnId, View.GONE, View.VISIBLE);
                }
            }
        }
    }

    public final void setTitleResource(int stringRes) {
        setTitleText(context.getString(stringRes));
    }

    public final void setTitleText(String text) {
        int titleId = getTitleTextId();
        if (titleId > 0) {
            if (findViewById(titleId) != null) {
                TextView title = findViewById(titleId);
                title.setText(text);
            }
        }
    }

    /**
     * Also reloads the logo image from the package details on every call, so toggling visibility
     * refreshes the logo.
     */
    public final void applyTitleBarVisibility(int btnId, int buttonVisibility, int titleVisibility) {
        View button = findViewById(btnId);
        button.setVisibility(buttonVisibility);
        int titleId = getTitleTextId();
        View txtTitle = findViewById(titleId);
        if (titleId > 0) {
            if (txtTitle != null) {
                txtTitle.setVisibility(titleVisibility);
            }
        }
        ImageLoader.loadImage(context, (ImageView) findViewById(getLogoId()), YLManager.getInstance().packageDetailBean.getUi_logo());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissListener != null) {
            // Runs after super.dismiss. Both dismissDialog and the cancel button reach the
            // listener through here.
            dismissListener.onDismiss(this, dismissResult);
        }
    }

    @Override
    public void onResult(int code, Object result) {
    }

    /**
     * Override this method and return true if the activity is
     * full screen mode.
     *
     * @return true if the activity is full screen mode.
     */
    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Landscape (width greater than height, e.g. 1920x1080) gets wrap-content width; portrait or
     * square gets full width. It is called from the constructor, so the context must already be an
     * Activity.
     */
    public ViewGroup.LayoutParams createLayoutParams() {
        ViewGroup.LayoutParams lp = null;
        Activity activity = getActivity();
        WindowManager wm = activity.getWindowManager();
        if (wm.getDefaultDisplay().getWidth() > wm.getDefaultDisplay().getHeight()) {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        } else {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        return lp;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    /**
     * 返回标题栏按钮ID。
     *
     * @return 如果找不到该资源，返回 0。
     */
    public int getTitleBarButtonId() {
        return getResourceId("gr_dialog_title_bar_button");
    }

    //返回id
    public int getLogoId() {
        return getResourceId("xj_ui_logo");
    }

    public int getTitleBarRightButtonId() {
        return getResourceId("gr_dialog_title_bar_button_right");
    }

    public int getTitleBarLeftButtonId() {
        return getResourceId("gr_dialog_title_bar_button_left");
    }

    public int getTitleTextId() {
        return getResourceId("yj_tv_dialog_title");
    }

    public BaseDialogCallback getCallback() {
        return callback;
    }

    public final View bindButtons(View view, int position) {
        View theButton;
        View anotherButton;
        // -1 picks the left button and hides the right one; any other value picks the right and
        // hides the left. The picked button follows the visible flag.
        if (position == -1) {
            theButton = view.findViewById(getTitleBarLeftButtonId());
            anotherButton = view.findViewById(getTitleBarRightButtonId());
        } else {
            theButton = view.findViewById(getTitleBarRightButtonId());
            anotherButton = view.findViewById(getTitleBarLeftButtonId());
        }
        if (anotherButton != null) {
            anotherButton.setVisibility(View.GONE);
        }
        if (theButton != null) {
            theButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return theButton;
    }

    /**
     * Any lookup exception is swallowed and 0 is returned, so callers treat 0 as missing.
     */
    public final int resolveStringResId(String name) {
        int id = 0;
        try {
            id = ResourceFinder.getInstance(getContext()).getStringId(name);
        } catch (Exception e) {
        }
        return id;
    }

    public final int resolveLayoutId(String name) {
        return ResourceFinder.getInstance(getContext()).getLayoutId(name);
    }

    /**
     * Same rule as resolveStringResId: 0 means the name could not be resolved.
     */
    public final int getResourceId(String name) {
        int id = 0;
        try {
            id = ResourceFinder.getInstance(getContext()).getIdId(name);
        } catch (Exception e) {
        }
        return id;
    }

    @Override
    public final int getInt(String name) {
        return ResourceFinder.getInstance(getContext()).getDrawableId(name);
    }

    @Override
    public final String getString2(String name) {
        return context.getString(resolveStringResId(name));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, which is why this check comes
        // first in onCreate.
        if (isFullScreen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (getWindowAnimationsId() > 0) {
            getWindow().setWindowAnimations(getWindowAnimationsId());
        }

        int resId = getBackgroundResId();
        if (resId != 0) {
            getWindow().setBackgroundDrawableResource(resId);
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout params come from getLayoutParams rather than the
        // XML root.
        View v = inflater.inflate(getLayoutId(), null);
        setContentView(v, getLayoutParams());
        // Full-screen mode overrides the orientation-based size with a window that fills the
        // screen.
        if (isFullScreen()) { // resize to full screen.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (v != null) {
            // A view named df_btn_dialog_cancel, if the layout has one, closes the dialog through
            // dismissDialog.
            cancelButton = v.findViewById(getResourceId("df_btn_dialog_cancel"));
            if (cancelButton != null) {
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissDialog();
                    }
                });
            }
        }
        // Called last, so subclasses bind against a fully set-up window and content.
        bindContentView(v);
    }

    /**
     * 获取当前的 Activity。
     *
     * @return Activity 对象
     */
    public Activity getActivity() {
        // The cast throws ClassCastException if the dialog was built with a non-Activity context.
        return (Activity) context;
    }

    /**
     * 绑定具体内容部件和数据。
     *
     * @param rootView 内容部件的父视图。
     */
    public abstract void bindContentView(View rootView);

    /**
     * 具体内容 View 的 layout ID。
     *
     * @return layout ID。
     */
    public abstract int getLayoutId();

    /**
     * 默认的实现里什么都不做。
     */
    public void onDataRefresh() {
    }

    @Override
    public String getName() {
        return getClass().getName();
    }

    @Override
    public void show() {
        // Registration comes before showing and is not undone if super.show throws; that exception
        // is only printed.
        TaskRegistry.getInstance().register(this);
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    /**
     * 返回这个 Dialog 的动画效果。
     *
     * @return Window Animation ID。
     */
    public int getWindowAnimationsId() {
        return 0;
    }

    public boolean isLogoShown() {
        // True when AppUtil.getIntFlag, called with YJSDK_LOGO_SHOW and 1, returns 1.
        return AppUtil.getIntFlag(getActivity(),"YJSDK_LOGO_SHOW",1 ) == 1;
    }

    public int getBackgroundResId() {
        return 0;
    }

    public void setContentVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
