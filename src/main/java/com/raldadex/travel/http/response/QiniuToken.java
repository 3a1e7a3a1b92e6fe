/*
 * Lists upload tokens by bucket; to find a bucket's token, scan getTokens for a matching
 * getBucket.
 */
package com.raldadex.travel.http.response;

import java.util.ArrayList;

/**
 * Upload tokens for the image store, one per bucket. The hunter module's QiniuTokenBean is the
 * reply of another call, holding a single token under other keys.
 */
public class QiniuToken extends TravelBaseBean {
    /**
     * Starts empty rather than null; with no setter, only the list itself can be changed.
     */
    private ArrayList<TokensEntity> tokens = new ArrayList<TokensEntity>();

    public ArrayList<TokensEntity> getTokens() {
        return tokens;
    }

    public static class TokensEntity {
        private String bucket;
        private String token;

        public String getBucket() {
            return bucket;
        }

        public String getToken() {
            return token;
        }
    }
}
