/*
 * Carries one number, the card index, which reads 0 when the JSON lacks it.
 */
package com.raldadex.food.restaurantMap;

/**
 * The restaurant the map page points at, sent by the page as JSON: its place in the card list.
 */
public class RestaurantPoint {
    private int index;

    public int getIndex() {
        return index;
    }
}
