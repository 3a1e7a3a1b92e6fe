/*
 * Reads the room prices answer: getData, then getRooms, gives RoomsEntity items. The list is null,
 * not empty, when the JSON lacks it.
 */
package com.raldadex.travel.bean;

import java.util.List;

/**
 * A house's rooms with their prices for the chosen dates.
 */
public class RoomPriceBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<RoomsEntity> rooms;

        public List<RoomsEntity> getRooms() {
            return rooms;
        }
    }
}
