/*
 * A plain event holder: message tells subscribers what happened, and content carries an optional
 * value, which stays null with the one-argument constructor.
 */
package com.raldadex.utils;

/**
 * An EventBus event: message names what happened, content carries its value, such as the seconds
 * left of a countdown.
 */
public class MessageEvent {

    public String message;
    public String content;

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, String content) {
        this.message = message;
        this.content = content;
    }
}
