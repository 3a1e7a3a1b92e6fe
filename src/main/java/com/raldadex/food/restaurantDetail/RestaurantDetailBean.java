/*
 * Holds the parsed answer for one restaurant page: the restaurant's place and details, and its
 * groups of posts. It has getters and no setters, so every value comes from the object as it was
 * read. A value the answer lacks keeps Java's default: null for objects and lists, 0 or 0.0 for
 * numbers.
 */
package com.raldadex.food.restaurantDetail;

import com.raldadex.food.foodCity.FoodCityBean;

import java.util.List;

/**
 * A restaurant's page: the restaurant (poi) with its kitchen, hours, place and facilities, and
 * its groups of food posts, each with a request for its full list.
 */
public class RestaurantDetailBean {
    /**
     * Null when the answer has no data part, so getData().getPoi() needs a null check first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PoiBean poi;
        /**
         * Declared as the nested subclass, which adds nothing to the city guide's group type and
         * reads the same way.
         */
        private FiiishGroupBean fiiishGroup;

        public PoiBean getPoi() {
            return poi;
        }

        public FiiishGroupBean getFiiishGroup() {
            return fiiishGroup;
        }

        public static class PoiBean {
            private int id;
            private int countryId;
            private int cityId;
            private String name;
            private String nameLocal;
            /**
             * A missing position reads as 0.0, 0.0 rather than null, and cannot be told apart from
             * a real point there.
             */
            private double latitude;
            private double longitude;
            /**
             * The snake_case names differ from the camelCase fields around them; they are kept as
             * written because the getter names follow them.
             */
            private RestaurantInfoBean restaurant_info;
            private LocationInfoBean location_info;

            public int getId() {
                return id;
            }

            public int getCountryId() {
                return countryId;
            }

            public int getCityId() {
                return cityId;
            }

            public String getName() {
                return name;
            }

            public String getNameLocal() {
                return nameLocal;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public RestaurantInfoBean getRestaurant_info() {
                return restaurant_info;
            }

            public LocationInfoBean getLocation_info() {
                return location_info;
            }

            public static class RestaurantInfoBean {
                private List<String> cooking_styles;
                private List<String> types;
                /**
                 * The opening hours come as one string and are not split into days or times.
                 */
                private String open_times;
                /**
                 * Null, not empty, when the answer lists no facilities.
                 */
                private List<SupportBean> supports;

                public List<String> getCooking_styles() {
                    return cooking_styles;
                }

                public List<String> getTypes() {
                    return types;
                }

                public String getOpen_times() {
                    return open_times;
                }

                public List<SupportBean> getSupports() {
                    return supports;
                }

                /**
                 * A facility of the restaurant, such as wifi or parking.
                 */
                public static class SupportBean {
                    private String name;
                    private String iconUrl;

                    public String getName() {
                        return name;
                    }

                    public String getIconUrl() {
                        return iconUrl;
                    }
                }
            }

            public static class LocationInfoBean {
                private String address;
                private String cellphone;

                public String getAddress() {
                    return address;
                }

                public String getCellphone() {
                    return cellphone;
                }
            }
        }

        /**
         * The same groups of food posts as a city's food guide.
         */
        public static class FiiishGroupBean extends FoodCityBean.DataBean.FiiishGroupBean {
        }
    }
}
