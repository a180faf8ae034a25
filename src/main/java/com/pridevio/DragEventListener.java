/*
 * Drag listener that accepts the started, drop, ended, entered and exited events, so they stop at
 * this view.
 */
package com.pridevio;

import android.view.DragEvent;
import android.view.View;

/**
 * 屏蔽事件传递
 */
public class DragEventListener implements View.OnDragListener {

	public DragEventListener(PayListener listener) {

	}

	@Override
	public boolean onDrag(View v, DragEvent event) {
		final int action = event.getAction();
		// Returns false only for any other action, such as ACTION_DRAG_LOCATION.
		return action == DragEvent.ACTION_DRAG_STARTED
				|| action == DragEvent.ACTION_DROP
				|| action == DragEvent.ACTION_DRAG_ENDED
				|| action == DragEvent.ACTION_DRAG_ENTERED
				|| action == DragEvent.ACTION_DRAG_EXITED;
	}
}
