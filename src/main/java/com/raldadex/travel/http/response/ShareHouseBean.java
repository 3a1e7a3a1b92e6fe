/*
 * Holds the share texts for each channel, the referral link, the photo addresses and a bitmap that
 * is kept only in memory.
 */
package com.raldadex.travel.http.response;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The texts and the link for sharing a house.
 */
public class ShareHouseBean {
    public DataEntity data;

    /**
     * A text for each place it is shared to. bitmap is not sent: the menu loads the first photo
     * into it for the share.
     */
    public static class DataEntity {
        public String title;
        public String weixin_desc;
        public String pengyouquan_desc;
        public String weibo_desc;
        public String referral_url;
        public String referral_desc;
        public ArrayList<String> photo_urls = new ArrayList<String>();
        /**
         * The transient modifier keeps it out of serializers that honour the keyword; it stays
         * null until set.
         */
        public transient Bitmap bitmap;
    }
}
