/*
 * Carries the review-photo reply as a list of photos, each with the reviewer's name and avatar,
 * the review's star rating and a small and a large WebP image address, read through getters.
 */
package com.raldadex.travel.http.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The photos guests added to their reviews of a house.
 */
public class HouseRatePhotoBean extends TravelBaseBean {
    /**
     * Starts empty rather than null; with no setter, callers can change it only through the list
     * that getData returns.
     */
    private ArrayList<DataEntity> data = new ArrayList<DataEntity>();

    public ArrayList<DataEntity> getData() {
        return data;
    }

    /**
     * One photo, with the guest who took it and the stars of the review.
     */
    public static class DataEntity implements Serializable {
        private String user_name;
        private String user_avatar;
        /**
         * A float, so a rating such as 4.5 keeps its half star.
         */
        private float star;
        private String small_image_webp_url;
        private String large_image_webp_url;

        public String getUser_name() {
            return user_name;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public float getStar() {
            return star;
        }

        public String getSmall_image_webp_url() {
            return small_image_webp_url;
        }

        public String getLarge_image_webp_url() {
            return large_image_webp_url;
        }
    }
}
