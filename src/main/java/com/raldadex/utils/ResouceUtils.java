/*
 * Wraps lookups on the resources of the shared application object in Common, so callers get
 * colors, strings, pixel sizes and color state lists without handling exceptions. Each method
 * catches any exception, logs it through LogUtils and returns a fallback: 0, an empty string or an
 * empty ColorStateList.
 */
package com.raldadex.utils;

import android.content.res.ColorStateList;

import quabelia.architecture.common.Common;
import quabelia.architecture.utils.LogUtils;

/**
 * 获取资源的工具
 */
public class ResouceUtils {

    /**
     * 获取颜色
     * 
     * @param id
     *            传入R中的颜色ID
     * @return 一个int值的颜色，失败时为0
     */
    public static final int getColor(final int id) {
        // Stays 0 if the lookup throws, so a failure looks the same as a color whose int value is
        // 0.
        int result = 0;
        try {
            result = Common.application.getResources().getColor(id);
        } catch (Exception e) {
            LogUtils.defaultLog(e);
        }

        return result;
    }

    /**
     * 根据Id获取R中的字符串
     * 
     * @param id
     *            传入R中的ID
     * @return 一个String值的资源文件字符串，失败时为空串
     */
    public static final String getString(final int id) {
        String result = "";
        try {
            result = Common.application.getResources().getString(id);
        } catch (Exception e) {
            LogUtils.defaultLog(e);
        }

        return result;
    }

    /**
     * 获取Dimens 转成情况下，dimens的实际像素
     * 
     * @param id
     *            < Resource ID >
     * @return 返回像素
     */
    public static final int getDimenPix(final int id) {
        int result = 0;
        try {
            // getDimensionPixelSize rounds the dimension to whole pixels and turns a nonzero size
            // into at least one pixel.
            result = Common.application.getResources().getDimensionPixelSize(id);
        } catch (Exception e) {
            LogUtils.defaultLog(e);
        }

        return result;
    }

    /**
     * 根据R中的字符串名称获取字符串
     * 
     * @param idStringName
     *            id的字符串名称
     * @return 返回字符串值
     */
    public static final String getString(final String idStringName) {
        String result = "";
        try {
            // Builds "package:string/name" with the name lowercased; getIdentifier returns 0 for
            // an unknown name, and the int overload then fails, logs and returns an empty string;
            // a null name throws here and is caught.
            int id = Common.application.getResources().getIdentifier(
                    Common.application.getPackageName() + ":string/"
                            + idStringName.toLowerCase(), null, null);
            result = getString(id);
        } catch (Exception e) {
            LogUtils.defaultLog(e);
        }

        return result;
    }

    /**
     * 获取ColorStateList 颜色选择器的 必须是selector 文件
     * 
     * @param idXml
     *            R.id
     * @return 返回ColorStateList
     */
    public static final ColorStateList getColorStateList(final int idXml) {
        // Empty state and color arrays give a fallback list with no entries, returned when the
        // lookup fails.
        ColorStateList colorStateList = new ColorStateList(new int[0][0], new int[0]);
        try {
            colorStateList = Common.application.getResources().getColorStateList(idXml);
        } catch (Exception e) {
            LogUtils.defaultLog(e);
        }

        return colorStateList;
    }
}
