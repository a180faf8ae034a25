/*
 * Shows a dialog whose layout and root view are looked up by resource name through MappingDerUtil.
 * onCreate inflates the layout and stores the view; each show then installs a drag listener on
 * that view. The listener accepts the drag started, entered, exited, drop and ended events and
 * declines the rest, such as location updates.
 */
package com.pridevio;

import android.content.Context;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.pridevio.sdk.base.BaseDialog;
import com.pridevio.sdk.utils.MappingDerUtil;

/**
 * 悬浮注销对话框
 */
public class CancellationDialog extends BaseDialog {

    public RelativeLayout cancellationView;
    public Context context;


    public CancellationDialog(Context context,int themeResId) {
        super(context,themeResId);
        this.context = context;
    }

    /**
     * 初始化视图
     */
    public final void initViews(){
        // The id is resolved by name at runtime, so the layout set in onCreate must contain a view
        // with this name or cancellationView stays null.
        cancellationView = findViewById(MappingDerUtil.getResource(context, "id", "rl_cancellation_view"));
    }

    /**
     * 拖拽监听
     */
    public final void setupDragListener() {
        // 为注销视图设置拖拽监听器
        cancellationView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                // 根据拖拽事件类型决定是否接收拖拽事件
                return switch (event.getAction()) {
                    // Returning true for ACTION_DRAG_STARTED is what keeps this view receiving the
                    // later events of the same drag.
                    case DragEvent.ACTION_DRAG_STARTED,DragEvent.ACTION_DROP,
                            DragEvent.ACTION_DRAG_ENDED,DragEvent.ACTION_DRAG_ENTERED,
                            DragEvent.ACTION_DRAG_EXITED -> true;// 接收拖拽事件
                    default -> false;// 不接收拖拽事件
                };
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MappingDerUtil.getResource(context,"layout", "xj_float_view_cancellation_layout"));
        initViews();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), which creates the dialog first, so initViews has already set
        // cancellationView; each show replaces the previous listener.
        setupDragListener();
    }
}
