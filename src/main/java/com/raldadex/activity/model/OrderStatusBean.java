/*
 * Getter/setter model that maps string keys to display entries for each status. Each entry holds
 * string identifiers and colors for a status label and an action bar. The map stays null until
 * setOrderStatusResource is called. The setter keeps the passed map itself, so later changes to
 * that map show up here.
 */
package com.raldadex.activity.model;

import android.support.v4.util.ArrayMap;

public class OrderStatusBean {
    /**
     * Null until set, and a lookup for a key that is not in the map gives null.
     */
    private ArrayMap<String, OrderStatusEntity> orderStatusResource;

    public ArrayMap<String, OrderStatusEntity> getOrderStatusResource() {
        return orderStatusResource;
    }

    public void setOrderStatusResource(ArrayMap<String, OrderStatusEntity> orderStatusResource) {
        this.orderStatusResource = orderStatusResource;
    }

    /**
     * Static nested, so it can be created without an enclosing bean. All five fields are strings
     * that nothing here parses or checks, so each keeps whatever form it was set in.
     */
    public static class OrderStatusEntity {
        private String orderStatusTextId;

        private String orderStatusColor;

        private String orderActionBarTextId;

        private String orderActionBarColor;

        private String orderActionBarIconId;

        public String getOrderStatusTextId() {
            return orderStatusTextId;
        }

        public void setOrderStatusTextId(String orderStatusTextId) {
            this.orderStatusTextId = orderStatusTextId;
        }

        public String getOrderStatusColor() {
            return orderStatusColor;
        }

        public void setOrderStatusColor(String orderStatusColor) {
            this.orderStatusColor = orderStatusColor;
        }

        public String getOrderActionBarTextId() {
            return orderActionBarTextId;
        }

        public void setOrderActionBarTextId(String orderActionBarTextId) {
            this.orderActionBarTextId = orderActionBarTextId;
        }

        public String getOrderActionBarColor() {
            return orderActionBarColor;
        }

        public void setOrderActionBarColor(String orderActionBarColor) {
            this.orderActionBarColor = orderActionBarColor;
        }

        public String getOrderActionBarIconId() {
            return orderActionBarIconId;
        }

        public void setOrderActionBarIconId(String orderActionBarIconId) {
            this.orderActionBarIconId = orderActionBarIconId;
        }
    }
}
