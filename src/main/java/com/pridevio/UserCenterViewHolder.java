/*
 * RecyclerView holder for a user-center list row. It finds the root layout, title and icon by
 * resource name through ResourceFinder, once per holder, so binding code only sets their contents.
 */
package com.pridevio;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class UserCenterViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rootLayout;
    public TextView titleView;
    public ImageView iconView;

    public UserCenterViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        rootLayout = itemView.findViewById(ResourceFinder.getInstance(context).getIdId("rl_usercenter_recyclerview_item"));
        titleView = itemView.findViewById(ResourceFinder.getInstance(context).getIdId("tv_usercenter_recyclerview_item_user_name"));
        iconView = itemView.findViewById(ResourceFinder.getInstance(context).getIdId("iv_usercenter_recyclerview_item_icon"));
    }
}
