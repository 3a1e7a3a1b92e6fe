/*
 * Declares two hooks for implementers: an init step and a scroll computation.
 */
package com.raldadex.utils;

public interface ViewRefresh {

    /**
     * 初始化
     */
    public void init();

    /**
     * 滚动计算
     */
    public void computeScroll();
}
