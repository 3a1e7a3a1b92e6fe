package com.raldadex.adapter;

/**
 * 代表一个 Item 的数据以及类型等
 */
public abstract class BaseItemInfo<T> {

    /**
     * 默认的 View 类型, 永远不存在
     */
    public static final int DEFAULT_VIEW_TYPE = -1;

    /**
     * Null until setData is called.
     */
    private T data;

    /**
     * 获得每个 Item 的类型
     *
     * @return
     */
    public abstract int getViewType();

    public T getData() {
        return this.data;
    }

    public void setData(T netBean) {
        this.data = netBean;
    }
}
