/*
 * Describes a request to repeat later: a path, a parameter object and a list type. Every level is
 * Serializable so the whole request can travel in a Bundle or Intent extra. The setters on the
 * outer type let a screen build a request itself, as the nearby list does for a dish, with a fixed
 * path and one product id.
 */
package com.raldadex.food.fiiishList;

import java.io.Serializable;
import java.util.List;

/**
 * The request behind a "see all" link, as the food server gives it: the path to ask, its
 * parameters and the kind of list it returns. The list screen pages through it with start and
 * end.
 */
public class TitleReqBean implements Serializable {

    private String api;
    private ParamsBean params;
    private String type;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Each field is one query parameter, sent as JSON text.
     */
    public static class ParamsBean implements Serializable {
        /**
         * Only setters exist, so the caller writes the page window into start and end, and nothing
         * here reads them back.
         */
        private ScopeBean scope;
        private int start;
        private int end;

        public void setScope(ScopeBean scope) {
            this.scope = scope;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        /**
         * What the list is about, such as the products it shows the fiiishs of.
         */
        public static class ScopeBean implements Serializable {
            private List<Integer> product_ids;

            public void setProduct_ids(List<Integer> product_ids) {
                this.product_ids = product_ids;
            }
        }
    }
}
