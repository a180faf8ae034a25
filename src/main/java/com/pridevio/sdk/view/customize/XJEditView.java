/*
 * An EditText that sets its keyboard action to Done in every constructor. In landscape it also
 * turns off the full-screen extract editor, so the field itself stays visible while typing.
 */
package com.pridevio.sdk.view.customize;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public class XJEditView extends EditText {
    public final void applyImeOptions(Context context)
    {
        // 根据屏幕方向设置IME选项
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Orientation is read only when this runs, which is at construction. A later rotation
            // that does not recreate the view leaves the earlier options in place.
            setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        } else {
            setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }

    public XJEditView(Context context) {
        super(context);
        applyImeOptions(context);
    }

    public XJEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyImeOptions(context);
    }

    public XJEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyImeOptions(context);
    }

    public XJEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyImeOptions(context);
    }
}
