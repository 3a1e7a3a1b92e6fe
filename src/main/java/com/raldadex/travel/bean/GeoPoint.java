/*
 * Plain holder of a name and two double coordinates, lat and lng.
 */
package com.raldadex.travel.bean;

/**
 * A named place sent by the map page as JSON.
 */
public class GeoPoint {
    public String name;
    public double lat;
    public double lng;
}
