/*
 * Gson model of a favourites reply: a status plus a list of entries, each holding the restaurant's
 * id and a POI with its name and image.
 */
package com.raldadex.activity.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The restaurants a user keeps among the favourites of one city.
 */
public class CollectionFoodList {
    public String status;
    /**
     * Starts as an empty list, so getData returns non-null unless a reply explicitly sets data to
     * null.
     */
    private ArrayList<CollectionFoodEntity> data = new ArrayList<CollectionFoodEntity>();

    public ArrayList<CollectionFoodEntity> getData() {
        return data;
    }

    /**
     * One favourite; ref_id is the restaurant's id, which opens it and removes it.
     */
    public static class CollectionFoodEntity {
        private int ref_id;
        private Poi poi;

        public int getRef_id() {
            return ref_id;
        }

        public Poi getPoi() {
            return poi;
        }
    }

    public static class Poi {
        private String name;
        private Img img;

        public String getName() {
            return name;
        }

        public Img getImg() {
            return img;
        }
    }

    public static class Img {
        /**
         * Maps the JSON key webp_url onto the camel-case field.
         */
        @SerializedName("webp_url")
        private String webpUrl;

        public String getWebpUrl() {
            return webpUrl;
        }
    }
}
