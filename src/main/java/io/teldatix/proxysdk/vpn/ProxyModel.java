package io.teldatix.proxysdk.vpn;

import java.util.List;

/**
 * One acceleration server's session (mid = "ip:port") and the routes sent through it.
 */
public class ProxyModel {
    public String mid;
    public List<RouteModel> routeModels;
    public ProxySession session;
    public int sessionId;

    public ProxyModel(String mid, List<RouteModel> routeModels, ProxySession session) {
        this.mid = mid;
        this.routeModels = routeModels;
        this.session = session;
    }
}
