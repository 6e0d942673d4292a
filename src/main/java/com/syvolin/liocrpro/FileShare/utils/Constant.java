/*
 * Shared settings for LAN file sharing: the device chosen as the send target, the multicast group
 * and the fixed receive port. newMulticastSocket creates multicast sockets that use MULTICAST_IF
 * when it is set.
 */
package com.syvolin.liocrpro.FileShare.utils;

import com.syvolin.liocrpro.FileShare.Bean.DevBean;

import java.io.IOException;
import java.net.MulticastSocket;
import java.net.NetworkInterface;

public class Constant {
    /**
     * 选中要发送文件的设备
     */
    public static DevBean nowDevBean;

    /**
     * 发现设备的组播地址，报出本机和寻找设备的两端都用它
     */
    public static String MULTICAST_HOST = "224.5.6.7";

    /**
     * 分享时接收文件的端口，报出本机时随之报出；固定不变，别的设备列表里记下的端口在重新分享后仍然有效
     */
    public static int SHARE_PORT = 9001;

    /**
     * 组播收发所走的网卡名；null 时由系统按路由选择。测试设为 "lo"，报文不离开本机
     */
    public static String MULTICAST_IF = null;

    /**
     * 绑定 port 的组播 socket，收发和入组都走 MULTICAST_IF
     */
    public static MulticastSocket newMulticastSocket(int port) throws IOException {
        // Port 0 binds any free port, which is enough for a socket that only sends.
        MulticastSocket socket = new MulticastSocket(port);
        if (MULTICAST_IF != null) {
            socket.setNetworkInterface(NetworkInterface.getByName(MULTICAST_IF));
        }
        return socket;
    }
}
