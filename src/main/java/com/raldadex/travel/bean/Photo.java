/*
 * The path is set once in the constructor and only read back after that.
 */
package com.raldadex.travel.bean;

/**
 * A picture on the device: its file path.
 */
public class Photo {
    private String path;

    public Photo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
