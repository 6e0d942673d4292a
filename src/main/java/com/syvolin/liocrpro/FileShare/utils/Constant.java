package com.syvolin.liocrpro.FileShare.utils;

import com.syvolin.liocrpro.FileShare.Bean.DevBean;

// TODO(skeleton): completed by the LAN file share issue
public class Constant {
    public static DevBean nowDevBean;
}
