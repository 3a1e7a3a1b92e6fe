/*
 * Base RecyclerView holder: the constructor stores the item view and calls onInitView, and Bind
 * then records the activity and passes the item's data to onBind. Subclasses look up child views
 * through findViewById on the stored root view.
 */
package com.raldadex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Adapter 中的 Item 的 ViewHolder
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {
    /**
     * Item 的根 View
     */
    protected View rootView;

    /**
     * A weak reference, so the holder does not keep the activity from being collected.
     */
    protected WeakReference<Activity> activity;

    protected Context context;

    public BaseHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        // Runs inside the superclass constructor before subclass field initializers, so subclass
        // fields that are assigned in their declarations are still unset here.
        onInitView();
    }

    /**
     * 初始化 View
     */
    public abstract void onInitView();

    /**
     * 通过 findViewById 找到 ViewHolder 中的 View 对象
     *
     * @param resId
     * @return
     */
    public View findViewById(int resId) {
        return rootView.findViewById(resId);
    }

    /**
     * 绑定创建完毕的 Item ViewHolder, 决定 View 的显示
     *
     * @param data
     */
    public void Bind(BaseItemInfo<T> data, WeakReference<Activity> activity) {
        if (activity != null) {
            Activity a = activity.get();
            if (a != null) {
                // The application context is kept. When the reference is null or cleared, context
                // keeps the value from an earlier bind.
                this.context = a.getApplicationContext();
            }
        }
        this.activity = activity;

        // With null data onBind is skipped, and the views keep what an earlier bind showed.
        if (data != null) {
            onBind(data.getData());
        }
    }

    /**
     * 绑定指定的数据到 View 中
     *
     * @param data
     */
    public abstract void onBind(T data);

    public Activity getActivity() {
        return activity != null ? activity.get() : null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){

    }

    public boolean isFinishing() {
        Activity activity = getActivity();
        if (activity != null) {
            return activity.isFinishing();
        }
        // A missing or collected activity counts as finishing.
        return true;
    }

}
