/*
 * isChoice starts false; being public, it is changed in place on the same object.
 */
package com.raldadex.travel.bean;

/**
 * A house feature row of the filter: its name, icon and whether it is chosen.
 */
public class HouseFeaturesBean {
    public String name;
    public int icon;
    public boolean isChoice;
}
