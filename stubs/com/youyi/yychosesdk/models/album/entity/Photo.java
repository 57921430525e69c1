/**
 * Stands in for the maker's photo picker library: one picked picture, as a real file path.
 */
package com.youyi.yychosesdk.models.album.entity;

public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
