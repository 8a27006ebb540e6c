package io.teldatix.proxysdk.vpn;

/**
 * The IPv4 subnet ip/mask; proxied tells whether its traffic goes through the session or is
 * excluded from it.
 */
public class IpRule {
    public String ip;
    public String mask;
    public boolean proxied;
    public final Range range = new Range();

    public IpRule(String ip, String mask, boolean proxied) {
        this.ip = ip;
        this.mask = mask;
        this.proxied = proxied;
    }

    public class Range {
        /**
         * Throws NumberFormatException for an address that is not dotted IPv4.
         */
        public boolean contains(String address) {
            int m = toInt(mask);
            return (toInt(address) & m) == (toInt(ip) & m);
        }
    }

    private static int toInt(String address) {
        int value = 0;
        for (String part : address.split("\\.")) {
            value = value << 8 | Integer.parseInt(part);
        }
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IpRule)) return false;
        IpRule rule = (IpRule) o;
        return proxied == rule.proxied && ip.equals(rule.ip) && mask.equals(rule.mask);
    }

    @Override
    public int hashCode() {
        return ip.hashCode() * 31 + mask.hashCode();
    }
}
