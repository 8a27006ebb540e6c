package io.teldatix.proxysdk.vpn;

import com.google.gson.annotations.Expose;

/**
 * An IpRule as saved in the cache.
 */
public class CachedRule {
    @Expose public String ip;
    @Expose public String mask;
    @Expose public boolean proxied;

    public IpRule toIpRule() {
        return new IpRule(ip, mask, proxied);
    }
}
