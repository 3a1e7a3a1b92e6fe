/*
 * Catalogue of list item kinds. It has string section keys and one BaseItemInfo subclass for each
 * row kind, and each subclass returns a fixed int view type. The ints run from 1 to 14 without
 * repeats and none equals DEFAULT_VIEW_TYPE, so code that switches on getViewType can tell every
 * row kind apart. The string keys and the int types are separate sets. Each nested class declares
 * an int constant that has the same name as the matching outer string, and that int shadows the
 * string inside the class.
 */
package com.raldadex.adapter;

/**
 * 罗列所有的 ItemInfo
 */
public class ItemInfos {

    /**
     * Nine of the ten string keys share their names with int constants in nested classes, but
     * within this class the strings are the values.
     */
    public static String FIIISHLIST_TYPE_CITY_GUIDE = "citys_guide";

    /**
     * 查看城市信息中,查询附近 foodie 的类型
     */
    public static String FIIISHLIST_TYPE_POIS_NEARBY = "pois_nearby";
    public static String FIIISHLIST_TYPE_POIS_LEVEL_1 = "city_pois_level_1";
    public static String FIIISHLIST_TYPE_POIS_LEVEL_2= "city_pois_level_2";
    public static String FIIISHLIST_TYPE_TAGS_TOP_IN_CITY = "city_tags";


    public static String FIIISHLIST_TYPE_POI_PRODUCTS = "poi_products";
    public static String FIIISHLIST_TYPE_POI_VIBES = "poi_vibes";
    public static String FIIISHLIST_TYPE_POI_EXT = "poi_exts";

    public static String FIIISHLIST_TYPE_PRODUCT_FIIISHS = "product_fiiishs";
    public static String FIIISHLIST_TYPE_TAG_FIIISHS = "tag_fiiishs";

    /**
     * 城市列表 城市指南
     */
    public static class FiiishListCityGuideItemInfo extends BaseItemInfo<Object> {

        /**
         * 城市的指南
         */
        public static final int FIIISHLIST_TYPE_CITY_GUIDE = 1;

        /**
         * Inside this class the name resolves to the int 1, not to the outer string "citys_guide".
         */
        @Override
        public int getViewType() {
            return FIIISHLIST_TYPE_CITY_GUIDE;
        }
    }

    /**
     * POIS Nearby ItemBean
     */
    public static class FiiishListPOISNearbyItemInfo extends BaseItemInfo<Object> {

        /**
         * Type 2. Every value must stay distinct across all item classes so that each row kind
         * maps to a single view type.
         */
        public static final int FIIISHLIST_TYPE_POIS_NEARBY = 2;

        @Override
        public int getViewType() {
            return FIIISHLIST_TYPE_POIS_NEARBY;
        }
    }

    /**
     * POIS List Level 1 ItemBean
     */
    public static class FiiishListPOISLevel1ItemInfo extends BaseItemInfo<Object> {

        /**
         * Type 3. It pairs with level 2, which returns 4.
         */
        public static final int FIIISHLIST_TYPE_POIS_LEVEL_1 = 3;

        @Override
        public int getViewType() {
            return FIIISHLIST_TYPE_POIS_LEVEL_1;
        }
    }

    /**
     * POIS List Level 2 ItemBean
     */
    public static class FiiishListPOISLevel2ItemInfo extends BaseItemInfo<Object> {

        public static final int FIIISHLIST_TYPE_POIS_LEVEL_2 = 4;

        @Override
        public int getViewType() {
            return FIIISHLIST_TYPE_POIS_LEVEL_2;
        }
    }

    /**
     * TAGS TOP IN CITY ItemBean
     */
    public static class FiiishListTagsTopInCityItemInfo extends BaseItemInfo<Object> {

        /**
         * Type 5. Like the other nested constants, it shadows the outer string of the same name.
         */
        public static final int FIIISHLIST_TYPE_TAGS_TOP_IN_CITY = 5;

        @Override
        public int getViewType() {
            return FIIISHLIST_TYPE_TAGS_TOP_IN_CITY;
        }
    }


    /**
     * POI Products ItemBean
     */
    public static class FiiishListPOIProductsItemInfo extends BaseItemInfo<Object> {

        /**
         * Type 6. The outer POI_EXT key has no int counterpart among these classes.
         */
        public static final int FIIISHLIST_TYPE_POI_PRODUCTS = 6;

        @Override
        public int getViewType() {
            return FIIISHLIST_TYPE_POI_PRODUCTS;
        }
    }

    /**
     * POI Vibes ItemBean
     */
    public static class FiiishListPOIVibesItemInfo extends BaseItemInfo<Object> {

        public static final int FIIISHLIST_TYPE_POI_VIBES = 7;

        @Override
        public int getViewType() {
            return FIIISHLIST_TYPE_POI_VIBES;
        }
    }

    /**
     * PRODUCT Fiiishs List ItemBean
     */
    public static class FiiishListProductFiiishsItemInfo extends BaseItemInfo<Object> {

        /**
         * Type 8. This list of nested constants skips nothing between 1 and 14.
         */
        public static final int FIIISHLIST_TYPE_PRODUCT_FIIISHS = 8;

        @Override
        public int getViewType() {
            return FIIISHLIST_TYPE_PRODUCT_FIIISHS;
        }
    }

    /**
     * TAG Fiiishs List ItemBean
     */
    public static class FiiishListTagFiiishsItemInfo extends BaseItemInfo<Object> {

        public static final int FIIISHLIST_TYPE_TAG_FIIISHS = 9;

        @Override
        public int getViewType() {
            return FIIISHLIST_TYPE_TAG_FIIISHS;
        }
    }

    /**
     * Types 10 to 14 have no string key in the outer class.
     */
    public static class FiiishListTopItemInfo extends BaseItemInfo<Object> {

        public static final int FIIISHLIST_TYPE_TOP = 10;

        @Override
        public int getViewType() {
            return FIIISHLIST_TYPE_TOP;
        }
    }

    /**
     * Type 11. It is separate from the plain top row type 10, so a switch can choose a different
     * layout for it.
     */
    public static class FiiishListTopWithDescItemInfo extends BaseItemInfo<Object> {
        public static final int FIIISHLIST_TYPE_TOP_WITH_DESC = 11;

        @Override
        public int getViewType() {
            return FIIISHLIST_TYPE_TOP_WITH_DESC;
        }
    }

    /**
     * Type 12 here and type 13 in the next class keep the row and the header apart in a switch.
     */
    public static class POIFiiishListItem extends BaseItemInfo<Object>{
        public static final int FIIISHLIST_TYPE_POI_ITEM = 12;

        @Override
        public int getViewType() {
            return FIIISHLIST_TYPE_POI_ITEM;
        }
    }
    public static class POIFiiishListHeader extends BaseItemInfo<Object>{
        public static final int FIIISHLIST_TYPE_POI_HEADER = 13;

        @Override
        public int getViewType() {
            return FIIISHLIST_TYPE_POI_HEADER;
        }
    }

    /**
     * The highest type is 14, so a new kind should take 15 to keep every value unique.
     */
    public static class FiiishListAskFiiishItemInfo extends BaseItemInfo<Object>{
        public static final int FIIISHLIST_TYPE_ASK_FIIISH = 14;

        @Override
        public int getViewType() {
            return FIIISHLIST_TYPE_ASK_FIIISH;
        }
    }
}
