/*
 * Holds one facility entry as a name plus an icon URL, with plain getters and setters over two
 * string fields.
 */
package com.raldadex.food.restaurantDetail;

public class FacilityBean {
    private String icon_url;
    private String name;

    public String getIconUrl() {
        return icon_url;
    }

    public void setIconUrl(String iconUrl) {
        this.icon_url = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
