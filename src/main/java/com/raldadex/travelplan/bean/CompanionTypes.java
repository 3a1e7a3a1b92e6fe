/*
 * Holds a status and the list of companion kinds, each with a display name and an int value;
 * nothing here sets the list or a value, so they stay null and 0 unless filled from outside.
 */
package com.raldadex.travelplan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The kinds of companion a travel plan can name, as the server lists them.
 */
public class CompanionTypes {

    public String status;
    private List<CompanionTypesBean> companionTypes;

    public List<CompanionTypesBean> getCompanionTypes() {
        return companionTypes;
    }

    /**
     * One kind: the name shown and the value a plan sends as its companion_type.
     */
    public static class CompanionTypesBean implements Serializable {
        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }
    }
}
