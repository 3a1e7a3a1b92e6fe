/*
 * ORMLite row for the history_info table, keyed by houseId. Apart from the key's getter, it has
 * only setters.
 */
package com.raldadex.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A house the user has viewed, as the house screen stores it.
 */
@DatabaseTable(tableName = "history_info")
public class HistoryInfo {

    /**
     * The key, so each house appears once; HistoryInfoDao's createOrUpdate and queryForId both
     * rely on it.
     */
    @DatabaseField(id = true)
    private String houseId;
    @DatabaseField
    private String houseName;
    @DatabaseField
    private String cityName;
    @DatabaseField
    private String areaName;
    @DatabaseField
    private String imageUrl;
    /** "true" or "false". */
    @DatabaseField
    private String isCollection;
    /** When it was viewed, in milliseconds since the epoch. */
    @DatabaseField
    private long time;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    /**
     * Ordering by the time column with ascending false puts the newest row first.
     */
    public void setTime(long time) {
        this.time = time;
    }
}
