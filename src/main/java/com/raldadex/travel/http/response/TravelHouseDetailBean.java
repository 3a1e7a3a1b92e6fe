/*
 * Holds a house's full details under data and offers one static helper that swaps in freshly
 * priced rooms. Given a house and a room-price reply for the chosen dates,
 * fillTravelHouseDetailBean replaces data's rooms with that reply's rooms and leaves the location,
 * photos, reviews and hunter as they were. All other data fields are private with getters only, so
 * that helper is the only member here that changes them.
 */
package com.raldadex.travel.http.response;

import com.raldadex.travel.bean.RoomPriceBean;
import com.raldadex.travel.bean.RoomsEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The details of a house: where it is, its photos, its reviews and its rooms.
 */
public class TravelHouseDetailBean extends TravelBaseBean {
    /**
     * Private, with a getter only; it stays null until set, and the helper checks it before
     * touching rooms.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * Puts the rooms of a room-price reply, priced for the chosen dates, in place of the rooms the
     * house came with; the rest of the house stays. Gives the house back as it is when either
     * side has no data, or when the price reply has no rooms.
     */
    public static TravelHouseDetailBean fillTravelHouseDetailBean(TravelHouseDetailBean house, RoomPriceBean roomPrice) {
        // Any null in this chain returns house unchanged, and house may itself be null, so callers
        // still need a null check. Only a null rooms list counts as having no rooms; an empty list
        // passes and replaces the house's rooms.
        if (house == null || house.data == null || roomPrice == null || roomPrice.getData() == null
                || roomPrice.getData().getRooms() == null) {
            return house;
        }
        // Assigns the list that getRooms returns, with no copy made here; the house changes in
        // place, and the same object is returned.
        house.data.rooms = roomPrice.getData().getRooms();
        return house;
    }

    /**
     * One house. latitude and longitude are decimal degrees as text. rates holds the latest
     * reviews, rate_count counts them all and rates_score is their mean; rate_reward is what a
     * review earns. discount_type is "RetailerDiscount" for the house's own discount.
     */
    public static class DataEntity {
        private String id;
        private String name;
        private int country_id;
        private int city_id;
        private String city_name;
        private String location_tag_name;
        private String location;
        /**
         * Text, so a map needs Double.parseDouble first, which throws NumberFormatException on an
         * empty or non-numeric value.
         */
        private String latitude;
        private String longitude;
        private String traffic_info;
        private String slogans;
        private String picture_url;
        private int picture_count;
        private ArrayList<HashMap<String, String>> pictures = new ArrayList<HashMap<String, String>>();
        /**
         * For example, rate_count 120 with three entries in rates means that only the latest three
         * reviews are carried here.
         */
        private int rate_count;
        private float rates_score;
        private String rate_reward;
        private List<RatesEntity> rates = new ArrayList<RatesEntity>();
        /**
         * Starts as an empty string, so a check such as "RetailerDiscount".equals(discount_type)
         * or isEmpty meets no null on a fresh object.
         */
        private String discount_type = "";
        /**
         * Built up front, so getHunter_info returns non-null on a fresh object; its own fields can
         * still be null.
         */
        private HunterInfo hunter_info = new HunterInfo();
        /**
         * Starts empty; fillTravelHouseDetailBean is the one member that swaps it for another
         * list.
         */
        private List<RoomsEntity> rooms = new ArrayList<RoomsEntity>();

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCountry_id() {
            return country_id;
        }

        public int getCity_id() {
            return city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getLocation_tag_name() {
            return location_tag_name;
        }

        public String getLocation() {
            return location;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getTraffic_info() {
            return traffic_info;
        }

        public String getSlogans() {
            return slogans;
        }

        public String getPicture_url() {
            return picture_url;
        }

        public int getPicture_count() {
            return picture_count;
        }

        public ArrayList<HashMap<String, String>> getPictures() {
            return pictures;
        }

        public int getRate_count() {
            return rate_count;
        }

        public float getRates_score() {
            return rates_score;
        }

        public String getRate_reward() {
            return rate_reward;
        }

        public List<RatesEntity> getRates() {
            return rates;
        }

        public String getDiscount_type() {
            return discount_type;
        }

        public HunterInfo getHunter_info() {
            return hunter_info;
        }

        public List<RoomsEntity> getRooms() {
            return rooms;
        }

        /**
         * One review; the reviews are passed to the review photo page in the Intent.
         */
        public static class RatesEntity implements Serializable {
            private String user_name;
            private String user_avatar;
            private float star;
            private String content;

            public String getUser_name() {
                return user_name;
            }

            public String getUser_avatar() {
                return user_avatar;
            }

            public float getStar() {
                return star;
            }

            public String getContent() {
                return content;
            }
        }

        /**
         * The hunter who found the house; url is the hunter's page.
         */
        public static class HunterInfo {
            private String nickname;
            private String avatar_url;
            private String url;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar_url() {
                return avatar_url;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
