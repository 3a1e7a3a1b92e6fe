/*
 * Holds one public title string and has no behavior of its own.
 */
package com.raldadex.travelplan.adapter;

public class TitleResponseBean {
    public String title;
}
