package com.youyi.yychosesdk.models.album.entity;

/**
 * Stand-in for the maker's picker SDK (com.youyi): one picked picture, a readable file.
 */
public class Photo {
    public String path;
}
