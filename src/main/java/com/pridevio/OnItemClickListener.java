/*
 * Click callback that takes a list position; the default method does nothing.
 */
package com.pridevio;

public interface OnItemClickListener {
    default void onItemClick(int position) {}
    }
