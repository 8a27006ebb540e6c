package io.teldatix.proxysdk.vpn;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A RouteModel as saved in the "proxymange_cache" pref, with its session's server address.
 */
public class CachedRoute {
    @Expose public String serverIp;
    @Expose public int serverPort;
    @Expose public String gid;
    @Expose public String tag;
    @Expose public String label;
    @Expose public String option;
    @Expose public String dnsServer;
    @Expose public long accelerateTime;
    @Expose public List<CachedRule> ipRules;
    @Expose public List<String> domainPatterns;
    @Expose public List<String> dnsRules;
}
