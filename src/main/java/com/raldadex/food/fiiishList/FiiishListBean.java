/*
 * Mirrors one response of a list request as nested read-only types: data holds one group, the
 * group holds a type, a two-line title and the entries, and each entry bundles its text and
 * images, its creator, a product and a place with coordinates. No type has setters, so every value
 * comes from the parsed response. A key that is absent leaves object and list fields null and
 * number fields 0, so callers check for null at each step from data to group to fiiishs.
 */
package com.raldadex.food.fiiishList;

import java.util.List;

/**
 * One page of a food list: the list's type and title and its entries (fiiishs), each a photo
 * post about a restaurant or a dish.
 */
public class FiiishListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private FiiishGroupBean fiiishGroup;

        public FiiishGroupBean getFiiishGroup() {
            return fiiishGroup;
        }

        public static class FiiishGroupBean {
            /**
             * Kept as plain text, so any kind the server sends is accepted as it stands.
             */
            private String type;
            private TitleBean title;
            /**
             * Entries in server order; null, not empty, when the key is missing.
             */
            private List<FiiishsBean> fiiishs;

            public String getType() {
                return type;
            }

            public TitleBean getTitle() {
                return title;
            }

            public List<FiiishsBean> getFiiishs() {
                return fiiishs;
            }

            /**
             * Unlike the city guide's title, this one also carries a subtitle line.
             */
            public static class TitleBean {
                private String title;
                private String subTitle;

                public String getTitle() {
                    return title;
                }

                public String getSubTitle() {
                    return subTitle;
                }
            }

            public static class FiiishsBean {
                /** Posting time in milliseconds, shown when created_at_show is empty. */
                private long createdAt;
                private String created_at_show;
                private ContentBean content;
                private CreatorBean creator;
                /**
                 * Product and place are separate objects; when the response omits either, its
                 * getter returns null.
                 */
                private ProductBean product;
                private PoiBean poi;

                public long getCreatedAt() {
                    return createdAt;
                }

                public String getCreated_at_show() {
                    return created_at_show;
                }

                public ContentBean getContent() {
                    return content;
                }

                public CreatorBean getCreator() {
                    return creator;
                }

                public ProductBean getProduct() {
                    return product;
                }

                public PoiBean getPoi() {
                    return poi;
                }

                public static class ContentBean {
                    private String text;
                    /**
                     * Images in order; each gives only a url, while the nearby list's images give
                     * a webp_url instead.
                     */
                    private List<ImgsBean> imgs;

                    public String getText() {
                        return text;
                    }

                    public List<ImgsBean> getImgs() {
                        return imgs;
                    }

                    public static class ImgsBean {
                        private String url;

                        public String getUrl() {
                            return url;
                        }
                    }
                }

                public static class CreatorBean {
                    private String name;
                    private String type;
                    /**
                     * The creator's picture address as text; name here matches nickname in the
                     * nearby list's creator.
                     */
                    private String avatar_url;

                    public String getName() {
                        return name;
                    }

                    public String getType() {
                        return type;
                    }

                    public String getAvatar_url() {
                        return avatar_url;
                    }
                }

                public static class ProductBean {
                    private int id;
                    private String name;
                    private String currency;
                    /**
                     * Price is kept as text beside a separate currency text, so nothing here
                     * parses or converts it.
                     */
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

                public static class PoiBean {
                    private int id;
                    private String name;
                    /**
                     * Coordinates are doubles, so an absent value reads as the point 0, 0 rather
                     * than as missing.
                     */
                    private double latitude;
                    private double longitude;

                    public int getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public double getLatitude() {
                        return latitude;
                    }

                    public double getLongitude() {
                        return longitude;
                    }
                }
            }
        }
    }
}
