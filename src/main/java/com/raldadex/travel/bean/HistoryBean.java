/*
 * Wraps the list in an object; the list starts empty.
 */
package com.raldadex.travel.bean;

import java.util.ArrayList;

/**
 * The saved searches, newest first.
 */
public class HistoryBean {
    public ArrayList<SearchHousesBean> historys = new ArrayList<>();
}
