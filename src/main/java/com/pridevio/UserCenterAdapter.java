/*
 * Fills a RecyclerView from items. Rows are inflated from a layout found by name through
 * ResourceFinder and bound with each item's title and icon. A row tap reports its position to
 * listener.
 */
package com.pridevio;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmevel.core.model.UserCenterItem;

import java.util.List;

/**
 * 用户中心列表：每一项显示标题和图标，点击时把位置交给监听。
 */
public class UserCenterAdapter extends RecyclerView.Adapter<UserCenterViewHolder> {
    public Activity activity;
    public List<UserCenterItem> items;
    public OnItemClickListener listener;

    public UserCenterAdapter(Activity activity, List<UserCenterItem> items, OnItemClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public UserCenterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent still
        // supplies the layout params.
        View view = LayoutInflater.from(activity).inflate(
                ResourceFinder.getInstance(activity).getLayoutId("xj_usercenter_recyclerview_item"), parent, false);
        return new UserCenterViewHolder(activity, view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserCenterViewHolder holder, final int position) {
        UserCenterItem item = items.get(position);
        holder.titleView.setText(item.mTitle);
        holder.iconView.setImageResource(item.mIcon);
        // The click captures position as of this bind, so a tap reports the index the row had when
        // it was last bound.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }
}
