package io.teldatix.proxysdk.vpn;

import android.content.Context;

import io.teldatix.util.AppContext;

/**
 * The accelerator's settings; the tunnel's MTU and the divider's must be equal (mtu).
 */
public class VpnConfig {
    public static Context appContext = AppContext.get();
    public static int mtu = 1500;
    public static boolean debug = false;
    public static String[] disallowedPackages = {};
    public static String proxyDnsServer = "8.8.8.8";
}
