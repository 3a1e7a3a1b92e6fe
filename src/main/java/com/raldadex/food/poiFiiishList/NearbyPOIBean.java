/*
 * Shapes the response of the nearby-food list and of each page the list screen loads: data holds
 * one group, and the group holds the full-list request, a house name and the entries. Every level
 * implements Serializable because the list screen puts the whole object into an Intent extra for
 * the map and reads the request back from one; a nested type without it would make serialization
 * throw NotSerializableException. Fields have getters, and setters only where the client writes:
 * the house name and the page window.
 */
package com.raldadex.food.poiFiiishList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Food posts (fiiishs) of the restaurants near a place, with the request that loads the whole
 * list page by page.
 */
public class NearbyPOIBean implements Serializable {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private FiiishGroupEntity fiiishGroup;

        public FiiishGroupEntity getFiiishGroup() {
            return fiiishGroup;
        }

        public static class FiiishGroupEntity implements Serializable {
            /** The house the restaurants are near; set on the client for the list header. */
            private String houseName;
            private TitleReqEntity title_req;
            /**
             * A concrete ArrayList, because the list screen appends each later page to the first
             * page's list and passes it to the map; null when the key is absent.
             */
            private ArrayList<FiiishsEntity> fiiishs;

            public String getHouseName() {
                return houseName;
            }

            public void setHouseName(String houseName) {
                this.houseName = houseName;
            }

            public TitleReqEntity getTitle_req() {
                return title_req;
            }

            public ArrayList<FiiishsEntity> getFiiishs() {
                return fiiishs;
            }

            /**
             * The request of the full list: its path and query parameters.
             */
            public static class TitleReqEntity implements Serializable {
                private String api;
                /**
                 * Kept from the response and reused for every page; only start and end are ever
                 * changed on it.
                 */
                private ParamsEntity params;

                public String getApi() {
                    return api;
                }

                public ParamsEntity getParams() {
                    return params;
                }

                public static class ParamsEntity implements Serializable {
                    /**
                     * Country and city ids are text here, while PoiEntity holds them as ints.
                     */
                    private String country_id;
                    private String city_id;
                    /**
                     * Coordinates of the place the list is around; they have no setters, so the
                     * client never changes them.
                     */
                    private double latitude;
                    private double longitude;
                    /**
                     * The page window the list screen sets before each request, for example start
                     * 10 and end 20 for the second page of ten.
                     */
                    private int start;
                    private int end;

                    public void setStart(int start) {
                        this.start = start;
                    }

                    public void setEnd(int end) {
                        this.end = end;
                    }
                }
            }

            public static class FiiishsEntity implements Serializable {
                private long createdAt;
                private String created_at_show;
                /**
                 * Only these entries carry a title; the list bean's entries have none.
                 */
                private TitleEntity title;
                private ContentEntity content;
                private CreatorEntity creator;
                private ProductEntity product;
                /**
                 * poi can be null, and the list screen checks it before reading ids for the dish
                 * list.
                 */
                private PoiEntity poi;

                public long getCreatedAt() {
                    return createdAt;
                }

                public String getCreated_at_show() {
                    return created_at_show;
                }

                public TitleEntity getTitle() {
                    return title;
                }

                public ContentEntity getContent() {
                    return content;
                }

                public CreatorEntity getCreator() {
                    return creator;
                }

                public ProductEntity getProduct() {
                    return product;
                }

                public PoiEntity getPoi() {
                    return poi;
                }

                /**
                 * The restaurant's name and its distance from the place.
                 */
                public static class TitleEntity implements Serializable {
                    private String title;
                    private String sub_title;

                    public String getTitle() {
                        return title;
                    }

                    public String getSub_title() {
                        return sub_title;
                    }
                }

                public static class ContentEntity implements Serializable {
                    private String text;
                    private List<ImgsEntity> imgs;

                    public String getText() {
                        return text;
                    }

                    public List<ImgsEntity> getImgs() {
                        return imgs;
                    }

                    public static class ImgsEntity implements Serializable {
                        /**
                         * The image address is read from webp_url, where the list bean's images
                         * use url; an absent key gives null.
                         */
                        private String webp_url;

                        public String getWebp_url() {
                            return webp_url;
                        }
                    }
                }

                public static class CreatorEntity implements Serializable {
                    /**
                     * The creator's display name is nickname here but name in the list bean.
                     */
                    private String nickname;
                    private String type;
                    private String avatar_url;

                    public String getNickname() {
                        return nickname;
                    }

                    public String getType() {
                        return type;
                    }

                    public String getAvatar_url() {
                        return avatar_url;
                    }
                }

                public static class ProductEntity implements Serializable {
                    /**
                     * The id the list screen matches against a clicked dish; it is 0 when the key
                     * is absent.
                     */
                    private int id;
                    private String name;
                    private String currency;
                    private String price;

                    public int getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getCurrency() {
                        return currency;
                    }

                    public String getPrice() {
                        return price;
                    }
                }

                public static class PoiEntity implements Serializable {
                    private int id;
                    /**
                     * Country and city ids are passed as text, with the place id, to the dish
                     * list, taken from the first entry whose product matches the clicked dish.
                     */
                    private int countryId;
                    private int cityId;
                    private String name;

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
                }
            }
        }
    }
}
