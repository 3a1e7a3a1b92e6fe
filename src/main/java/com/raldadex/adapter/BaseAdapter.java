/*
 * Keeps the row list and a weak reference to the activity. It answers the row count and view type
 * from the list, and binds each row by passing its item and the activity reference to the holder's
 * Bind.
 */
package com.raldadex.adapter;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * RecyclerView 的 Adapter 基类: each row is a BaseItemInfo whose getViewType picks the holder
 * that the subclass creates in onCreateViewHolder; the holder then gets the row's data and the
 * activity.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<BaseHolder> {

    /**
     * Inflates the row layouts of the subclass's holders.
     */
    protected LayoutInflater inflate;

    /**
     * Weak, so the rows do not keep a finished activity alive.
     */
    private WeakReference<Activity> activity;

    private ArrayList<BaseItemInfo> data = new ArrayList<>();

    public BaseAdapter(AppCompatActivity activity) {
        // Only the weak reference is kept; the inflater is made from the activity once, up front.
        this.activity = new WeakReference<Activity>(activity);
        this.inflate = LayoutInflater.from(activity);
    }

    /**
     * Replaces the rows; the caller calls notifyDataSetChanged. Null leaves no rows.
     */
    public void setData(ArrayList<BaseItemInfo> data) {
        // The list is kept as passed, not copied, so later changes to it appear on the next
        // notify.
        this.data = data != null ? data : new ArrayList<BaseItemInfo>();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getViewType();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // The holder receives the WeakReference itself and has to call get() on it, which yields
        // null once the activity has been collected.
        holder.Bind(data.get(position), activity);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
