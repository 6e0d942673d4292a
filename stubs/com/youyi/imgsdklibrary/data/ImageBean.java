package com.youyi.imgsdklibrary.data;

// TODO(skeleton): completed by its issue
public class ImageBean {
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }
}
