/*
 * Plain public fields on a Serializable, so a whole house can be put in a Bundle or Intent extra
 * as one value; lat and lng read 0 when unset.
 */
package com.raldadex.travel.bean;

import java.io.Serializable;

/**
 * A house's place for the map and navigation screens.
 */
public class HouseBean implements Serializable {
    public String house_id;
    public String house_name;
    public String location;
    public String near_infos;
    public double lat;
    public double lng;
}
