package io.teldatix.proxysdk.vpn;

import java.util.List;
import java.util.regex.Pattern;

/**
 * One accelerated game (gid): the address rules and domain patterns routed through its session.
 * accelerateTime stays -1 until the session has logged in.
 */
public class RouteModel {
    public String gid;
    public String tag;
    public String label;
    public String option;
    public String dnsServer;
    public long accelerateTime = -1;
    public List<IpRule> ipRules;
    public List<Pattern> domainPatterns;

    public RouteModel(String gid, List<IpRule> ipRules, String dnsServer, List<Pattern> domainPatterns) {
        this.gid = gid;
        this.ipRules = ipRules;
        this.dnsServer = dnsServer;
        this.domainPatterns = domainPatterns;
    }
}
