/*
 * Adds no fields of its own; the list elements are DataEntity subclasses, so any code that takes a
 * DataEntity accepts them unchanged.
 */
package com.raldadex.travel.http.response;

import java.util.ArrayList;

/**
 * The favourite cities as the older favourites tab reads them.
 */
public class CollectionCountryBean extends TravelBaseBean {
    public ArrayList<CollectionCountry> data = new ArrayList<CollectionCountry>();

    /**
     * A city with favourites; it is the same thing as CollectionCityBean.DataEntity, so the
     * favourites page that takes that type in its Intent reads it too.
     */
    public static class CollectionCountry extends CollectionCityBean.DataEntity {
    }
}
