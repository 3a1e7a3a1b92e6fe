/*
 * data is private, created empty and has no setter, so only field-level parsing fills it. The
 * fields of DataEntity are public and also have getters, so reading either way gives the same
 * value. DataEntity is Serializable, which lets it travel as serialized data.
 */
package com.raldadex.travel.http.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The cities in which the user keeps favourites.
 */
public class CollectionCityBean extends TravelBaseBean {
    private ArrayList<DataEntity> data = new ArrayList<DataEntity>();

    public ArrayList<DataEntity> getData() {
        return data;
    }

    /**
     * One city with favourites: its picture and how many favourites it holds. It is passed to the
     * city's favourites page in the Intent.
     */
    public static class DataEntity implements Serializable {
        public String city_id;
        public String city_name;
        public String collection_photo_path;
        /**
         * It is an int, so a missing count reads as 0.
         */
        public int collection_count;

        public String getCity_id() {
            return city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getCollection_photo_path() {
            return collection_photo_path;
        }

        public int getCollection_count() {
            return collection_count;
        }
    }
}
