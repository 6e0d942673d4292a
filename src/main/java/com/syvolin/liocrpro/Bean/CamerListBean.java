package com.syvolin.liocrpro.Bean;

import java.util.List;

/**
 * Event: the paths of the pictures just taken.
 */
public class CamerListBean {
    private final List<String> imgList;

    public CamerListBean(List<String> imgList) {
        this.imgList = imgList;
    }

    public List<String> getImgList() {
        return imgList;
    }
}
