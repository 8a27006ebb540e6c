package io.teldatix.proxysdk.vpn;

import java.net.DatagramSocket;

/**
 * ProxyManage's link to the running service.
 */
public interface NativeListener {
    boolean protect(int fd);

    boolean protect(DatagramSocket socket);

    void onDividerStopped();

    void onDividerStart();

    boolean isVpnRunning();
}
