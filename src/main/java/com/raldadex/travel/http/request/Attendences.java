/*
 * Nothing here ties children_ages to children_number; the list starts null.
 */
package com.raldadex.travel.http.request;

import java.util.List;

/**
 * The guests of one room; children_ages holds one age per child.
 */
public class Attendences {

    public int adult_number;
    public int children_number;
    public List<Integer> children_ages;
}
