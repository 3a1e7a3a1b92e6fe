/*
 * AndroidDevice reads its two ids from the cache each time one is constructed, so build it only
 * after binding has stored them, then place its map in android_device.
 */
package com.raldadex.travel.http.request;

import com.raldadex.SharedPreferencesUtils;

import java.util.Map;

/**
 * Registers this device for push messages; android_device is an AndroidDevice turned into a map.
 */
public class PushData extends TravelBaseRequest {

    public Map<String, Object> android_device;

    /**
     * The ids that the push service gave this device when it bound, as stored then.
     */
    public static class AndroidDevice {
        /**
         * Read from the cache once, when the object is created, and not again.
         */
        public String user_id = SharedPreferencesUtils.CacheDataUtils.getPushUserId();
        public String channel_id = SharedPreferencesUtils.CacheDataUtils.getPushChannelId();
    }
}
