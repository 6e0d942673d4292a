package com.syvolin.liocrpro.FileShare.Bean;

// TODO(skeleton): completed by the LAN file share issue
public class NetStateBean {
    public enum NetType {
        NONE, Data, WIFI
    }

    private final NetType netType;

    public NetStateBean(NetType netType) {
        this.netType = netType;
    }

    public NetType getNetType() {
        return netType;
    }
}
