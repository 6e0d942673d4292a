package com.youyi.imgsdklibrary.data;

/**
 * Stand-in for the maker's picked-image entry (com.youyi image SDK): the path of a picked picture.
 */
public class ImageBean {
    private String imagePath;

    public ImageBean(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
