/*
 * Response with two tag lists of the same FeatureDistrict shape. data and both lists are created
 * empty, so a caller can iterate them without null checks unless something replaces them.
 */
package com.raldadex.travel.http.response;

import java.util.ArrayList;

/**
 * The features and the districts a city's houses can be filtered by.
 */
public class FeatureDistrictBean extends TravelBaseBean {
    public DataEntity data = new DataEntity();

    public static class DataEntity {
        public ArrayList<FeatureDistrict> feature_tags = new ArrayList<FeatureDistrict>();
        public ArrayList<FeatureDistrict> district_tags = new ArrayList<FeatureDistrict>();
    }

    /**
     * One feature or district; the search sends its id.
     */
    public static class FeatureDistrict {
        public String id;
        public String name;
    }
}
