/*
 * Gson serialises this class in MyApp.startShareMethod, and the field names become the JSON keys.
 * Renaming a field therefore changes what the devices reading the announcement have to parse.
 */
package com.syvolin.liocrpro.FileShare.Bean;

/**
 * 局域网内的一台设备：组播报出的 IP、收文件的端口、品牌和型号（以 JSON 发送）
 */
public class DevBean {
    private String ip;
    private int port;
    private String phoneBrand;
    private String phoneModel;

    public DevBean(String ip, int port, String phoneBrand, String phoneModel) {
        this.ip = ip;
        this.port = port;
        this.phoneBrand = phoneBrand;
        this.phoneModel = phoneModel;
    }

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
