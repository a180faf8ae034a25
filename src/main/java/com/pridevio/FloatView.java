/*
 * Shows a draggable square launcher icon over the host activity's decor view. It sizes itself to
 * one tenth of the screen's shorter side. After three seconds without touch, or a drag released
 * near an edge, it slides half off the side and dims. Touch events move it, report a short press
 * as a click, and snap it to the left or right edge on release. Dragging opens a hint dialog, and
 * releasing in the bottom tenth of the screen hides the float and opens a confirm dialog. show()
 * and hide() attach and detach it and track that state in attached.
 */
package com.pridevio;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenmevel.core.YLManager;
import com.pridevio.sdk.utils.MappingDerUtil;

public class FloatView extends RelativeLayout {
    public Point screenSize;
    public int floatSize;
    /**
     * Largest movement in raw pixels, on each axis, between down and up that still counts as a
     * click.
     */
    public int clickSlop = 20;

    /**
     * Raw screen position at ACTION_DOWN, compared with the position at ACTION_UP to tell a tap
     * from a drag.
     */
    public int downRawX;
    public int downRawY;
    /**
     * Finger position inside the view at ACTION_DOWN, subtracted while dragging so the view keeps
     * the same point under the finger.
     */
    public float touchOffsetX;
    public float touchOffsetY;
    public float rawX = 0f;
    public float rawY = 0f;
    public Context context;
    public Activity activity;
    public CountDownTimer hideTimer;

    /**
     * True while this view is a child of parentView; show() and hide() check it so the view is
     * never added or removed twice.
     */
    public boolean attached = false;
    public ImageView iconView;
    public ViewGroup parentView;
    public View.OnClickListener clickListener;
    public int screenWidth;
    public int screenHeight;

    /**
     * Set while hideDialog is open during a drag, so the dialog opens once per drag and the
     * release logic knows to close it.
     */
    public boolean dialogShowing;
    public UserCenterDialog menuDialog;
    public CancellationDialog hideDialog;
    public ShakeItDialog hideConfirmDialog;


    /**
     * Uses real display metrics, which include system bars, so screenSize is the full panel.
     * Example: portrait 1080x2340 gives floatSize = 0.1 * 1080 = 108; landscape 2340x1080 gives
     * 0.1 * 1080 = 108, so the icon is the same size in both orientations.
     */
    public FloatView(Activity activity, Context context) {
        super(context);
        dialogShowing = false;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        screenSize = new Point(metrics.widthPixels, metrics.heightPixels);
        int orientation = activity.getResources().getConfiguration().orientation; //获取屏幕方向
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {      //横向
            floatSize = (int) (0.1 * screenSize.y);
        } else {   //纵向
            floatSize = (int) (0.1 * screenSize.x);
        }
        this.context = context;
        this.activity = activity;
        // Runs last because initView needs screenSize, floatSize, context and activity already
        // set.
        initView();
    }

    /**
     * Moves the view back to a quarter of the screen height, so the next show() places it there
     * and not at its last drag position.
     */
    public void hide() {
        if (attached) {
            parentView.removeView(this);
            attached = false;
            setY(screenSize.y * 0.25f);
        }
    }

    /**
     * Inflates the layout into this view and forces the inner layout to floatSize square. It keeps
     * the decor view as the future parent and prepares the auto-hide timer, but attaches nothing;
     * show() does that.
     */
    public final void initView() {
        setY(screenSize.y * 0.25f);
        RelativeLayout.inflate(context, MappingDerUtil.getResource(activity, "layout", "xj_float_view_layout"), this);
        View layoutView = findViewById(MappingDerUtil.getResource(activity, "id", "lin_float_view_layout"));
        iconView = findViewById(MappingDerUtil.getResource(activity, "id", "iv_game"));
        layoutView.getLayoutParams().width = floatSize;
        layoutView.getLayoutParams().height = floatSize;

        screenWidth = screenSize.x;
        screenHeight = screenSize.y;
        parentView = (ViewGroup) activity.getWindow().getDecorView();
        setClickable(true);
        // A plain size passed as a measure spec has mode UNSPECIFIED, because the mode is stored
        // in the top two bits, so onMeasure defers to RelativeLayout for this call.
        measure(floatSize, floatSize);
        // The timer runs 3 s and does nothing on each 500 ms tick. It is cancelled at every touch
        // event and restarted by show() and by a release that docks the view flush at an edge.
        hideTimer = new CountDownTimer(3000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                // Slides half off whichever side the view's left edge is nearer to and dims to
                // half alpha. Example: width 1080, x = 300 is below 540, so it goes left to -54
                // with floatSize 108.
                if (getX() < screenWidth / 2) {
                    snapToEdge(5);
                    FloatView.this.setAlpha(0.5f);
                } else {
                    if (getX() >= screenWidth / 2) {
                        snapToEdge(6);
                        FloatView.this.setAlpha(0.5f);
                    }
                }

            }
        };

    }

    /**
     * Only stores the listener and does not pass it to super. The click therefore fires solely
     * from the slop check in onTouchEvent, not from View's own click handling.
     */
    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {

        this.clickListener = clickListener;
    }

    /**
     * The icon image is loaded on each attach from the float icon URL held by YLManager's package
     * details.
     */
    public void show() {
        if (!attached) {
            parentView.addView(this);
            attached = true;
            hideTimer.start();
            ImageLoader.loadImage(context,iconView,YLManager.getInstance().packageDetailBean.getFloat_icon());
        }
    }

    public void showMenuDialog() {
        menuDialog = new UserCenterDialog(activity);
        menuDialog.show();
    }

    /**
     * With EXACTLY or AT_MOST the view reports floatSize square whatever size the parent offers.
     * Only UNSPECIFIED measures the children normally.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        switch (wSpecMode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                setMeasuredDimension(floatSize, floatSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;
        }
    }

    /**
     * Places the view so the touch point found at ACTION_DOWN stays under the finger. Example: raw
     * 500, offset 30 gives x = 470.
     */
    public final void updatePosition() {
        setX(rawX - touchOffsetX);
        setY(rawY - touchOffsetY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Raw coordinates are stored on every event, so ACTION_UP compares its own position with
        // the down position.
        rawX = event.getRawX();
        rawY = event.getRawY();
        requestLayout();

        // Any touch stops the auto-hide countdown. Only a release that docks the view flush at an
        // edge starts it again.
        hideTimer.cancel();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                requestLayout();
                break;
            case MotionEvent.ACTION_MOVE:
                updatePosition();
                requestLayout();
                // Opens the hint dialog on the first move of a drag. Later moves see dialogShowing
                // and do nothing.
                showHideDialog();

                break;
            case MotionEvent.ACTION_UP:
                // Both axes must move less than clickSlop. Example: down at (400,800) and up at
                // (412,795) is a click; a 25-pixel move on either axis is not.
                if (Math.abs(rawX - downRawX) < clickSlop && Math.abs(rawY - downRawY) < clickSlop) {
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                }

// 拖动结束停靠在x轴最左端
                if (this.getX() < 0) {
                    // The branches are tested in order. A left edge past 0 or a finger within 50
                    // px of the right edge docks the view half-hidden and dimmed with no timer.
                    // Otherwise it docks flush by the left edge position or the finger position.
                    // When the left edge is past the middle but the finger is not, it only
                    // restores full alpha and stays where it is.
                    snapToEdge(1);
                    this.setAlpha(0.5f);
                } else if (rawX > screenWidth - 50) {// 拖动结束停靠在x轴最右侧
                    snapToEdge(2);
                    this.setAlpha(0.5f);
                } else if (this.getX() < screenWidth / 2) {// 拖动结束停靠在x轴最左侧
                    snapToEdge(3);
                    this.setAlpha(1f);
                    hideTimer.start();
                } else if (rawX >= screenWidth / 2) {// 拖动结束停靠在x轴最右侧
                    snapToEdge(4);
                    this.setAlpha(1f);
                    hideTimer.start();
                } else {
                    this.setAlpha(1f);
                }

                requestLayout();
                if (dialogShowing) {
                    dialogShowing = false;
                    // A release below 90% of the screen height hides the float and shows the
                    // confirm dialog. Example: height 2340 needs rawY above 2106. The confirm
                    // dialog is built once and reused. The hint dialog is closed whether or not
                    // the view is hidden.
                    if (rawY > screenHeight * 0.9) {
                        YLManager.getInstance().hideFloat();
                        if (hideConfirmDialog == null) {
                            hideConfirmDialog = new ShakeItDialog(activity, MappingDerUtil.getResource(activity, "style", "yj_common_dialog"));
                        }
                        hideConfirmDialog.show();
                    }
                    hideDialog.dismiss();
                }
                break;
        }
        // Passing the event to super keeps the view's pressed state and clickable behaviour. The
        // stored click listener is not registered there.
        return super.onTouchEvent(event);
    }

    /**
     * The hint dialog is created once with its style and reused on later drags.
     */
    public final void showHideDialog() {
        if (!dialogShowing) {
            dialogShowing = true;
            if (hideDialog == null) {
                hideDialog = new CancellationDialog(activity, MappingDerUtil.getResource(activity, "style", "yj_common_dialog1"));
            }
            hideDialog.show();
        }
    }

    /**
     * Modes: 1 and 2 set x so half the icon lies off the left or right edge; 3 and 4 set it flush
     * inside; 5 and 6 animate translationX over 500 ms to the half-hidden positions. The
     * right-hand cases read the window manager's current display width, not the screenWidth saved
     * at construction. Any other value does nothing.
     */
    public final void snapToEdge(int to) {
        if (to == 1) {
            setX((float) (-floatSize * 0.5));//吸附左侧
        } else if (to == 2) {
            setX((float) (activity.getWindowManager().getDefaultDisplay().getWidth() - floatSize * 0.5));//吸附右侧
        } else if (to == 3) {
            setX(0);//吸附左侧
        } else if (to == 4) {
            setX(activity.getWindowManager().getDefaultDisplay().getWidth() - floatSize);//吸附右侧
        } else if (to == 5) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", (float) (-floatSize * 0.5));
            animator.setDuration(500).start();

        } else if (to == 6) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", (float) (activity.getWindowManager().getDefaultDisplay().getWidth() - floatSize * 0.5));
            animator.setDuration(500).start();
        }
    }
}
