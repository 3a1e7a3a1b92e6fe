/*
 * Groups pictures under a folder name for a picker. addPhoto wraps each path in a Photo, and
 * getPhotoPaths turns them back into a new list of strings.
 */
package com.raldadex.travel.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of pictures on the device, and whether the picker shows it.
 */
public class PhotoDirectoryBean {
    private String name;
    /**
     * Starts empty, and getPhotos hands out this live list, so changes made through it change the
     * folder.
     */
    private List<Photo> photos = new ArrayList<>();
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void addPhoto(String path) {
        photos.add(new Photo(path));
    }

    /**
     * The file paths of the folder's pictures, in order.
     */
    public ArrayList<String> getPhotoPaths() {
        // Sized to the photo count up front; every call returns a fresh list.
        ArrayList<String> paths = new ArrayList<>(photos.size());
        for (Photo photo : photos) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
