package com.raldadex.travel.bean;

import com.raldadex.food.poiFiiishList.NearbyPOIBean;

/**
 * The nearby food answer as the house page reads it; the same answer as NearbyPOIBean, which the
 * food screens read.
 */
public class NearbyFoodBean extends NearbyPOIBean {
}
