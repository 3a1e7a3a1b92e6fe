/*
 * Response holder with a single public title string and no behavior.
 */
package com.raldadex.travelplan.bean;

public class TitleResponseBean {
    public String title;
}
