/*
 * Two public strings whose field names become the JSON keys when the bean is written out.
 */
package com.raldadex.travel.bean;

/**
 * A house picked on the map page, sent as JSON.
 */
public class HouseResponseBean {
    public String id;
    public String name;
}
