/*
 * Plain holder pairing an integer type code with its display text.
 */
package com.raldadex.travel.bean;

/**
 * One meal choice of a guest: its type code and the text shown for it.
 */
public class FootBean {
    public int type;
    public String foot;
}
