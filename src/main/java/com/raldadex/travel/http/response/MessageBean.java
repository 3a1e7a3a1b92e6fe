/*
 * Holds one page of messages with the total page count and separate unread counts for order and
 * recommendation messages; each message carries its id, text, target url and unread flag.
 */
package com.raldadex.travel.http.response;

import java.util.ArrayList;

/**
 * One page of the travel guide's messages, with the unread counts.
 */
public class MessageBean extends TravelBaseBean {
    public int total_page;
    public int order_unread_num;
    public int recommend_unread_num;
    public ArrayList<Message> data = new ArrayList<Message>();

    /**
     * One message; url is the page it opens.
     */
    public static class Message {
        public String notification_id;
        public String title;
        public String content;
        public String url;
        public boolean unread;
    }
}
