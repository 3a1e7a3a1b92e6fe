/*
 * The icon is kept as an int, and the bean has no name or chosen flag.
 */
package com.raldadex.travel.bean;

/**
 * A chosen house facility, given by its icon.
 */
public class HouseFacilitiesBean {
    public int icon;
}
