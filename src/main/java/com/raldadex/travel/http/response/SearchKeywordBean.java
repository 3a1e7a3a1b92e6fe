/*
 * Lists the suggestions for typed text: the shown prompt, its id and type, and two fields that the
 * client fills.
 */
package com.raldadex.travel.http.response;

import java.util.ArrayList;

/**
 * The places and houses that match what the user types.
 */
public class SearchKeywordBean extends TravelBaseBean {
    public ArrayList<Keyword> data = new ArrayList<Keyword>();

    /**
     * One match: prompt_type is "city" or "house", prompt_id its id. inputText is not sent: the
     * search screen puts the typed text there to mark it in the list.
     */
    public static class Keyword {
        public String prompt;
        public String prompt_id;
        /**
         * Compare it with "city" or "house" to tell what prompt_id names.
         */
        public String prompt_type;
        public boolean isCollection;
        public String inputText;
    }
}
