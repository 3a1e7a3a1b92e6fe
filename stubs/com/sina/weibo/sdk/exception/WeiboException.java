/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk, not served by any registry): the error
 * that a Weibo sign-in answers with. Written from its callers.
 */
package com.sina.weibo.sdk.exception;

/**
 * Why a Weibo request failed.
 */
public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
