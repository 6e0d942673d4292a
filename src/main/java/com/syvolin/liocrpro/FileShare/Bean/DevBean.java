package com.syvolin.liocrpro.FileShare.Bean;

// TODO(skeleton): completed by the LAN file share issue
public class DevBean {
    private String ip;
    private int port;
    private String phoneBrand;
    private String phoneModel;

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public String getPhoneModel() {
        return phoneModel;
    }
}
