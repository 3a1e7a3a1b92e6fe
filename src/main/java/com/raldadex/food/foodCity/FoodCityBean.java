/*
 * Read-only shape of the city guide response: data gives the city and one holder of groups, and
 * each group has a type, a title, a title_req for its full list and its entries. Entries carry
 * only a title, images, the ids of a place and a product, and a req of their own, so a guide entry
 * holds no names, prices or coordinates. Missing keys leave objects and lists null and ids 0.
 */
package com.raldadex.food.foodCity;

import com.raldadex.food.fiiishList.TitleReqBean;

import java.util.List;

/**
 * A city's food guide: the city and its groups of food posts (top restaurants, dishes, tags),
 * each group with a request for its full list.
 */
public class FoodCityBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CityBean city;
        private FiiishGroupBean fiiishGroup;

        public CityBean getCity() {
            return city;
        }

        public FiiishGroupBean getFiiishGroup() {
            return fiiishGroup;
        }

        public static class CityBean {
            /**
             * Ids and the count are ints, so a missing key reads as 0 and not as absent; the
             * presenter's view event takes country and city ids as text, so callers convert them.
             */
            private int id;
            private int countryId;
            private String name;
            private int poiCount;

            public int getId() {
                return id;
            }

            public int getCountryId() {
                return countryId;
            }

            public String getName() {
                return name;
            }

            public int getPoiCount() {
                return poiCount;
            }
        }

        public static class FiiishGroupBean {
            private List<GroupsBean> groups;

            public List<GroupsBean> getGroups() {
                return groups;
            }

            public static class GroupsBean {
                private String type;
                private TitleBean title;
                /**
                 * The same request type the list screen pages through, so a group's see-all
                 * request can be handed to it in a Bundle.
                 */
                private TitleReqBean title_req;
                private List<FiiishsBean> fiiishs;

                public String getType() {
                    return type;
                }

                public TitleBean getTitle() {
                    return title;
                }

                public TitleReqBean getTitle_req() {
                    return title_req;
                }

                public List<FiiishsBean> getFiiishs() {
                    return fiiishs;
                }

                /**
                 * Title only, with no subtitle, unlike the list response's title.
                 */
                public static class TitleBean {
                    private String title;

                    public String getTitle() {
                        return title;
                    }
                }

                public static class FiiishsBean {
                    private TitleBean title;
                    private ContentBean content;
                    private PoiBean poi;
                    private ProductBean product;
                    /**
                     * Request for this one entry, of the same TitleReqBean type as the group's
                     * title_req.
                     */
                    private TitleReqBean req;

                    public TitleBean getTitle() {
                        return title;
                    }

                    public ContentBean getContent() {
                        return content;
                    }

                    public PoiBean getPoi() {
                        return poi;
                    }

                    public ProductBean getProduct() {
                        return product;
                    }

                    public TitleReqBean getReq() {
                        return req;
                    }

                    public static class ContentBean {
                        private List<ImgsBean> imgs;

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

                    /**
                     * Only the ids of the place and the product come with a guide entry.
                     */
                    public static class PoiBean {
                        private int id;

                        public int getId() {
                            return id;
                        }
                    }

                    public static class ProductBean {
                        private int id;

                        public int getId() {
                            return id;
                        }
                    }
                }
            }
        }
    }
}
