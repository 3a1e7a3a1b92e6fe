/*
 * Two public fields with no checks; type reads 0 when unset.
 */
package com.raldadex.travel.bean;

/**
 * One identity document choice of a guest: its type code and the text shown for it.
 */
public class PermitBean {
    public int type;
    public String permit;
}
