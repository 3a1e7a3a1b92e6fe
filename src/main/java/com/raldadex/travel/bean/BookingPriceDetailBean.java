/*
 * Read-only model with private fields and no setters, so values reach it only through
 * deserialization or reflection. data holds the buy flag, the total and one entry per room, each
 * with guest counts and dated line items carrying a selling and an original price.
 */
package com.raldadex.travel.bean;

import java.util.List;

/**
 * Price answer for a booking: whether it can be bought, its total, and per room the guests and
 * the price of each night.
 */
public class BookingPriceDetailBean {
    /**
     * Stays null when the answer has no data field.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private boolean can_buy;
        private int price;
        private List<PriceDetailsEntity> price_details;

        public boolean isCan_buy() {
            return can_buy;
        }

        public int getPrice() {
            return price;
        }

        public List<PriceDetailsEntity> getPrice_details() {
            return price_details;
        }

        public static class PriceDetailsEntity {
            private int adult_number;
            private int children_number;
            private List<LineItemsEntity> line_items;

            public int getAdult_number() {
                return adult_number;
            }

            public int getChildren_number() {
                return children_number;
            }

            public List<LineItemsEntity> getLine_items() {
                return line_items;
            }

            public static class LineItemsEntity {
                private String day;
                private int selling_price;
                /**
                 * The price before any reduction; comparing it with selling_price shows whether a
                 * day is discounted.
                 */
                private int original_selling_price;

                public String getDay() {
                    return day;
                }

                public int getSelling_price() {
                    return selling_price;
                }

                public int getOriginal_selling_price() {
                    return original_selling_price;
                }
            }
        }
    }
}
