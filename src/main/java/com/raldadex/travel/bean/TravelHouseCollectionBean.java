/*
 * Reads a house collection page: getData gives its banner, title and description. Its houses
 * arrive either as tourism_product_groups or as a flat products list. getProductGroupEntity wraps
 * a flat list as a one-group list, so both shapes can go through the same group code. Each group
 * keeps its own selected flag for the tabs. Values otherwise come from JSON by reflection, and
 * only selected and is_collected have setters for client code.
 */
package com.raldadex.travel.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A themed house collection: its banner, title and description, and its houses either in named
 * groups (one tab each) or as one flat list.
 */
public class TravelHouseCollectionBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String title;
        private String description;
        private String banner_image_url;
        /**
         * Either list is null when its key is missing; nothing here picks between them.
         */
        private List<TourismProductGroupsEntity> tourism_product_groups;
        private List<TourismProductGroupsEntity.ProductsEntity> products;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getBanner_image_url() {
            return banner_image_url;
        }

        public List<TourismProductGroupsEntity> getTourism_product_groups() {
            return tourism_product_groups;
        }

        public List<TourismProductGroupsEntity.ProductsEntity> getProducts() {
            return products;
        }

        /**
         * A named group of houses. Whether it is the chosen tab is kept on the client only.
         */
        public static class TourismProductGroupsEntity {
            private String name;
            private List<ProductsEntity> products;
            /**
             * transient, so serializers that honour the modifier, such as Java serialization,
             * leave it out; it starts false.
             */
            private transient boolean selected;

            /**
             * Wraps a flat product list as a single unnamed group, so it can be shown like grouped
             * data.
             */
            public static List<TourismProductGroupsEntity> getProductGroupEntity(List<ProductsEntity> products) {
                // The group gets no name, so getName returns null for it, and any tab title shown
                // for it must allow for that.
                TourismProductGroupsEntity group = new TourismProductGroupsEntity();
                // The caller's list is stored, not copied, so later changes to it show through the
                // group; a null list gives a group whose getProducts is null.
                group.products = products;
                List<TourismProductGroupsEntity> groups = new ArrayList<>();
                // There is always exactly one group, even when products is empty or null.
                groups.add(group);
                return groups;
            }

            public String getName() {
                return name;
            }

            public List<ProductsEntity> getProducts() {
                return products;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public static class ProductsEntity {
                private String house_id;
                private String name;
                private String img_url;
                private String feature_tag_name;
                private String city_name;
                private String location_tag_name;
                /**
                 * Whole-number price and comment count, 0 when absent.
                 */
                private int price;
                private int comment_count;
                /**
                 * The score is kept as the list of floats it arrives as; nothing here reduces it
                 * to one number.
                 */
                private List<Float> rate_score;
                private int reward;
                /**
                 * The only product field with a setter, so the favourite mark can change on the
                 * client without a new answer.
                 */
                private boolean is_collected;

                public String getHouse_id() {
                    return house_id;
                }

                public String getName() {
                    return name;
                }

                public String getImg_url() {
                    return img_url;
                }

                public String getFeature_tag_name() {
                    return feature_tag_name;
                }

                public String getCity_name() {
                    return city_name;
                }

                public String getLocation_tag_name() {
                    return location_tag_name;
                }

                public int getPrice() {
                    return price;
                }

                public int getComment_count() {
                    return comment_count;
                }

                public List<Float> getRate_score() {
                    return rate_score;
                }

                public int getReward() {
                    return reward;
                }

                public boolean isCollected() {
                    return is_collected;
                }

                /**
                 * Changes only this object; no request is sent from here.
                 */
                public void setIs_collected(boolean is_collected) {
                    this.is_collected = is_collected;
                }
            }
        }
    }
}
