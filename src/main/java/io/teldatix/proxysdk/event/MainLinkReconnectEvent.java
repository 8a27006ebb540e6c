package io.teldatix.proxysdk.event;

import io.teldatix.proxysdk.vpn.ProxyModel;

/**
 * The session of proxyModel is reconnecting.
 */
public class MainLinkReconnectEvent {
    public final ProxyModel proxyModel;

    public MainLinkReconnectEvent(ProxyModel proxyModel) {
        this.proxyModel = proxyModel;
    }
}
