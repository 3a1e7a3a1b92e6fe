package com.raldadex.travel.event;

import com.raldadex.travel.bean.Photo;

/**
 * Asked by the photo picker before a photo's check changes.
 */
public interface OnItemCheckListener {

    /**
     * @param isCheck           whether the photo is checked now, before the change
     * @param selectedItemCount how many photos are checked now, before the change
     * @return false to refuse the change
     */
    boolean OnItemCheck(int position, Photo photo, boolean isCheck, int selectedItemCount);
}
