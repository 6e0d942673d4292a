package com.youyi.yychosesdk.models.album.entity;

// TODO(skeleton): completed by its issue
public class Photo {
    public String path;
}
