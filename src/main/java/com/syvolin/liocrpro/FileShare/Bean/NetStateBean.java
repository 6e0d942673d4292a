/*
 * Carries the type NetUtils.getNetType reported at the moment connectivity changed.
 */
package com.syvolin.liocrpro.FileShare.Bean;

/**
 * 网络变化事件，由 MyApp 注册的网络监听发出
 */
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
