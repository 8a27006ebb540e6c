/*
 * Keeps the process-wide table of proxy sessions and the game routes attached to them, and answers
 * the lookups that the native packet divider makes into that table. addGameRoute groups routes by
 * an "ip:port" key, so each server gets one ProxyModel, and starts a ProxySession whose listener
 * adds the model to the table on login and removes it on close. removeGameRoute prunes the table,
 * closeDivider clears it, and saveCache and initFromCache write it to preferences and rebuild it
 * from them. A second map, keyed by gid, pairs domain patterns with DNS answers. The methods that
 * change the table hold the ProxyManage class lock, while the @Keep lookups read it without taking
 * that lock.
 */
package io.teldatix.proxysdk.vpn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.support.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.netease.nis.bugrpt.CrashHandler;
import com.netease.nis.bugrpt.user.ReLinker;

import io.teldatix.proxysdk.event.MainLinkReconnectEvent;
import io.teldatix.proxysdk.event.MainLinkRunningEvent;
import io.teldatix.util.JsonUtils;
import io.teldatix.util.Logger;
import io.teldatix.util.NetworkUtils;

import java.net.DatagramSocket;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.EventBus;

public class ProxyManage {

    /**
     * Set by ProxyVpnService through setOnNativeListener and reset to null when the divider stops;
     * while it is null, protect and addGameRoute return false.
     */
    private static NativeListener sListener;
    /**
     * Holds one entry per server key "ip:port", and each entry owns the routes accelerated through
     * that server.
     */
    private static List<ProxyModel> sProxyModelList = new ArrayList<>();
    /**
     * Maps gid to (compiled domain pattern -> DNS answer); addDNSMap replaces a gid's whole inner
     * map.
     */
    private static Map<String, Map<Pattern, String>> sDNSMap = new HashMap<>();
    /**
     * Unbounded queue, so put in getProxyWriteFd never waits for room.
     */
    private static BlockingQueue<PacketRequest> packetQueue = new LinkedBlockingQueue<>();
    /**
     * Loaded once by getProxyInfo from the "account" preference, which addGameRoute writes from
     * the token; once set it is not re-read.
     */
    public static String sProxyUserName = null;
    /**
     * Set in ProxyVpnService.onCreate; getProxyInfo uses it as the Context for reading
     * preferences.
     */
    protected static ProxyVpnService sVpnService = null;

    static {
        // Runs when the class loads, so VpnConfig.appContext must already be set by then; this
        // library supplies the native methods declared below.
        ReLinker.loadLibrary(VpnConfig.appContext, "divider");
    }


    /**
     * Flattens every route of every proxy into its own CachedRoute, copying the proxy's server ip
     * and port into each one, so that initFromCache can rebuild the grouping by calling
     * addGameRoute once per route. Patterns are stored as their source strings.
     */
    public static void saveCache(Context context) {
        synchronized (ProxyManage.class) {
            List<CachedRoute> cachedRouteList = new ArrayList<>();
            for (ProxyModel proxyModel : sProxyModelList) {
                for (RouteModel routeModel : proxyModel.routeModels) {
                    CachedRoute cachedRoute = new CachedRoute();
                    cachedRoute.serverIp = proxyModel.session.getServerIp();
                    cachedRoute.serverPort = proxyModel.session.getServerPort();

                    cachedRoute.tag = routeModel.tag;
                    cachedRoute.accelerateTime = routeModel.accelerateTime;
                    cachedRoute.gid = routeModel.gid;
                    cachedRoute.label = routeModel.label;
                    cachedRoute.option = routeModel.option;
                    cachedRoute.dnsServer = routeModel.dnsServer;

                    List<CachedRule> cachedRuleList = new ArrayList<>();
                    for (IpRule ipRule : routeModel.ipRules) {
                        CachedRule cachedRule = new CachedRule();
                        cachedRule.ip = ipRule.ip;
                        cachedRule.mask = ipRule.mask;
                        cachedRule.proxied = ipRule.proxied;
                        cachedRuleList.add(cachedRule);
                    }
                    cachedRoute.ipRules = cachedRuleList;

                    List<String> patternList = new ArrayList<>();
                    for (Pattern pattern : routeModel.domainPatterns) {
                        patternList.add(pattern.pattern());
                    }
                    cachedRoute.domainPatterns = patternList;


                    List<String> ruleList = new ArrayList<>();
                    cachedRoute.dnsRules = ruleList;
                    // Only the patterns whose answer equals this route's dnsServer are saved; e.g.
                    // dnsServer "S" with the map {p1 -> S, p2 -> T} saves ["p1"]. A route without
                    // a dnsServer saves an empty list.
                    if (cachedRoute.dnsServer != null && sDNSMap.containsKey(routeModel.gid)) {
                        Map<Pattern, String> dnsMap = sDNSMap.get(routeModel.gid);
                        for (Map.Entry<Pattern, String> entry : dnsMap.entrySet()) {
                            if (entry.getValue().equals(cachedRoute.dnsServer)) {
                                ruleList.add(entry.getKey().pattern());
                            }
                        }
                    }

                    cachedRouteList.add(cachedRoute);
                }
            }
            PrefStore prefStore = new PrefStore(context);
            // An empty table removes the key instead of saving "[]", so initFromCache then finds
            // null and restores nothing; commit writes synchronously, apply in the background.
            if (cachedRouteList.size() > 0) {
                if (!prefStore.put("proxymange_cache", JsonUtils.toJson(cachedRouteList)).commit()) {
                    // a failed save is ignored
                }
            } else {
                prefStore.remove("proxymange_cache").apply();
            }
        }
    }


    /**
     * Replays each cached route through addGameRoute with reconnect threshold 2 and no
     * credentials. Saved routes carry a real accelerateTime, so addGameRoute puts each restored
     * proxy in the table before its session logs in. ProxyVpnService calls this from
     * onDividerStart, when isVpnRunning is already true.
     */
    static void initFromCache(Context context) {
        synchronized (ProxyManage.class) {
            String cacheJson = new PrefStore(context).getString("proxymange_cache", null);
            if (cacheJson != null) {
                List<CachedRoute> cachedRouteList = JsonUtils.fromJsonType(cacheJson, new TypeToken<List<CachedRoute>>() {
                }.getType());
                if (cachedRouteList != null) {
                    for (CachedRoute cachedRoute : cachedRouteList) {
                        List<IpRule> ipRules = new ArrayList<>();
                        for (CachedRule cachedRule : cachedRoute.ipRules) {
                            ipRules.add(cachedRule.toIpRule());
                        }

                        List<Pattern> patterns = new ArrayList<>();
                        for (String pattern : cachedRoute.domainPatterns) {
                            // A pattern that no longer compiles is reported and dropped, so the
                            // route is still restored, just with fewer patterns.
                            try {
                                patterns.add(Pattern.compile(pattern));
                            } catch (PatternSyntaxException e) {
                                e.printStackTrace();
                                CrashHandler.uploadCatchedException(e);
                            }
                        }
                        RouteModel routeModel = new RouteModel(cachedRoute.gid, ipRules, cachedRoute.dnsServer, patterns);
                        routeModel.tag = cachedRoute.tag;
                        routeModel.option = cachedRoute.option;
                        routeModel.label = cachedRoute.label;
                        routeModel.accelerateTime = cachedRoute.accelerateTime;
                        // DNS rules are restored only for a route that was accepted; if the
                        // divider is not running, the route and its rules are reported and lost.
                        if (addGameRoute(context, cachedRoute.serverIp, cachedRoute.serverPort, routeModel, 2)) {
                            if (cachedRoute.dnsServer != null) {
                                addDNSMap(cachedRoute.gid, cachedRoute.dnsRules, cachedRoute.dnsServer);
                            }
                        } else {
                            Logger.log("addGameRoute error");
                            CrashHandler.uploadCatchedException(new Exception("ProxyManage: initFromCache addGameRoute failed"));
                        }
                    }
                }
            }
        }
    }


    /**
     * Restore overload: null token and account leave the stored credentials untouched.
     */
    private static boolean addGameRoute(Context context, String serverIp, int serverPort, RouteModel routeModel, int reconnectThreshold) {
        return addGameRoute(context, serverIp, serverPort, null, null, routeModel, reconnectThreshold);
    }


    /**
     * Returns false only when the divider is not running; true means accepted, not connected. A
     * second route for a known ip:port joins the existing proxy, gets its time stamped and
     * triggers an event, with no new session. Otherwise a new proxy and session are built, the
     * listener is attached, and the session is started.
     */
    public static synchronized boolean addGameRoute(final Context context, String serverIp, int serverPort, final String token, final String account, final RouteModel routeModel, final int reconnectThreshold) {
        if (sListener == null || !sListener.isVpnRunning()) {
            Logger.log("divider not running");
            return false;
        }
        // Both values must be non-null to be stored; getProxyInfo later reads "account" as the
        // proxy user name.
        if (token != null && account != null) {
            PrefStore pref = new PrefStore(context);
            pref.put("account", token);
            pref.put("gacc_code", account);
            pref.commit();
        }
        final String mid = serverIp + ":" + serverPort;
        for (ProxyModel proxyModel : sProxyModelList) {
            if (proxyModel.mid.equals(mid)) {
                routeModel.accelerateTime = System.currentTimeMillis();
                proxyModel.routeModels.add(routeModel);
                EventBus.getDefault().post(new MainLinkRunningEvent(true, false));
                return true;
            }
        }

        List<RouteModel> routeModels = new ArrayList<>();
        routeModels.add(routeModel);
        final ProxyModel proxyModel = new ProxyModel(mid, routeModels, new ProxySession(context, serverIp, serverPort));
        // a route that already has an accelerate time is registered before login
        if (routeModel.accelerateTime != -1) {
            sProxyModelList.add(proxyModel);
        }

        proxyModel.session.setSessionListener(new ProxySession.SessionListener() {
            @Override
            public void onLoginToken(int sessionId) {
                // Runs on each login; the model is already in the table only if it was added
                // earlier, and that flag becomes the event's second argument, telling a reconnect
                // apart from a first connect.
                synchronized (ProxyManage.class) {
                    proxyModel.sessionId = sessionId;
                    boolean mainlinkIsRunning = false;
                    Logger.log("onLoginToken sessionId:" + sessionId);
                    for (ProxyModel loginedProxyModel : sProxyModelList) {
                        if (loginedProxyModel.mid.equals(proxyModel.mid)) {
                            mainlinkIsRunning = true;
                            break;
                        }
                    }

                    // Only the first login stamps the time, so getLatestAccelerateGid keeps
                    // ordering by when acceleration began.
                    if (routeModel.accelerateTime == -1) {
                        routeModel.accelerateTime = System.currentTimeMillis();
                    }
                    if (mainlinkIsRunning) {
                        Logger.log("ProxyExist, it is a reconnect");
                    } else {
                        Logger.log("ProxyNotExist, it is a initial connect");
                        sProxyModelList.add(proxyModel);

                    }
                    Logger.log("post MainLinkRunningResult");
                    EventBus.getDefault().post(new MainLinkRunningEvent(true, mainlinkIsRunning));
                }
            }

            @Override
            public void onClosed(ProxySession session, int code) {

                synchronized (ProxyManage.class) {
                    // Every close removes the model, so getProxyInfo stops matching it until the
                    // next login adds it again. With code 4, the session is stopped only once its
                    // retry count reaches the threshold and the route never logged in (time still
                    // -1). Code 1 always stops it; any other code only removes the model.
                    sProxyModelList.remove(proxyModel);
                    if (code == 4) {
                        if (session.getRetryCount() >= reconnectThreshold && routeModel.accelerateTime == -1) {
                            session.stop();
                            EventBus.getDefault().post(new MainLinkRunningEvent(false, false));
                        }
                    } else if (code == 1) {
                        session.stop();
                        EventBus.getDefault().post(new MainLinkRunningEvent(false, false));
                    }
                }
            }

            @Override
            public void onReconnect(ProxySession session) {
                // Posted outside the class lock and carries the whole proxy model.
                EventBus.getDefault().post(new MainLinkReconnectEvent(proxyModel));
            }
        });

        // Started only after the listener is attached, so no callback is missed.
        proxyModel.session.start();
        return true;
    }

    /**
     * Removes every route with this gid from every proxy through the iterators, so the lists can
     * shrink while being walked; a proxy left with no routes has its session stopped and is
     * dropped. sDNSMap is untouched here, and removeDNSMap handles it.
     */
    public static void removeGameRoute(String gid) {
        synchronized (ProxyManage.class) {
            for (Iterator<ProxyModel> proxyModelIt = sProxyModelList.iterator(); proxyModelIt.hasNext(); ) {
                ProxyModel proxyModel = proxyModelIt.next();
                for (Iterator<RouteModel> routeModelIt = proxyModel.routeModels.iterator(); routeModelIt.hasNext(); ) {
                    RouteModel routeModel = routeModelIt.next();
                    if (routeModel.gid.equals(gid))
                        routeModelIt.remove();
                }
                if (proxyModel.routeModels == null || proxyModel.routeModels.size() == 0) {
                    proxyModel.session.stop();
                    proxyModelIt.remove();
                }
            }

        }
    }

    /**
     * Every rule maps to the same dnsServer; rules that fail to compile are reported and skipped,
     * and an empty ruleList still stores an empty map that replaces any earlier one.
     */
    public static void addDNSMap(String gid, List<String> ruleList, String dnsServer) {
        Map<Pattern, String> dnsMap = new HashMap<>();
        for (String rule : ruleList) {
            try {
                dnsMap.put(Pattern.compile(rule), dnsServer);
            } catch (PatternSyntaxException e) {
                e.printStackTrace();
                CrashHandler.uploadCatchedException(e);
            }
        }
        sDNSMap.put(gid, dnsMap);
    }

    public static void removeDNSMap(String gid) {
        sDNSMap.remove(gid);
    }


    /**
     * Returns the first proxy whose routes include gid, or null if none does.
     */
    public static ProxyModel getProxyModel(String gid) {
        for (ProxyModel proxyModel : sProxyModelList) {
            for (RouteModel routeModel : proxyModel.routeModels) {
                if (routeModel.gid.equals(gid)) return proxyModel;
            }
        }
        return null;
    }

    /**
     * Starts from -1 and uses a strict ">", so ties keep the earlier gid and gids still at -1 are
     * never chosen; e.g. g1=100, g2=300, g3=300 gives g2. Returns null for an empty table.
     */
    static String getLatestAccelerateGid() {
        long time = -1;
        String gid = null;
        for (String tmpGid : getAcceleratedGids()) {
            if (getAccelerateTime(tmpGid) > time) {
                time = getAccelerateTime(tmpGid);
                gid = tmpGid;
            }

        }
        return gid;
    }

    /**
     * Returns -1 both for an unknown gid and for a route that has not logged in yet.
     */
    public static long getAccelerateTime(String gid) {
        RouteModel routeModel = getRouteModel(gid);
        if (routeModel != null) return routeModel.accelerateTime;
        return -1;
    }

    public static RouteModel getRouteModel(String gid) {
        synchronized (ProxyManage.class) {
            for (ProxyModel proxyModel : sProxyModelList)
                for (RouteModel routeModel : proxyModel.routeModels) {
                    if (routeModel.gid.equals(gid)) return routeModel;
                }
        }
        return null;
    }

    /**
     * Lists gids in table order; a gid routed through several proxies appears once per route.
     */
    public static List<String> getAcceleratedGids() {
        List<String> gids = new ArrayList<>();
        for (ProxyModel proxyModel : sProxyModelList) {
            for (RouteModel routeModel : proxyModel.routeModels) {
                gids.add(routeModel.gid);
            }
        }
        return gids;
    }

    /**
     * Passes the tunnel fd and VpnConfig.mtu to the native side, which later reports readiness
     * through dividerRunning.
     */
    static void startDivider(int tunFd, boolean debug) {
        startVPN(tunFd, VpnConfig.mtu, debug);

    }

    /**
     * Clears every route, session and DNS rule, so callers that want a restart to restore routes
     * must call saveCache first; stopVPN runs after the lock is released.
     */
    static void closeDivider() {
        synchronized (ProxyManage.class) {
            for (ProxyModel proxyModel : sProxyModelList) {
                proxyModel.session.stop();
                proxyModel.routeModels.clear();
            }

            sProxyModelList.clear();
            sDNSMap.clear();
        }
        stopVPN();
    }


    public static native void startVPN(int fd, int mtu, boolean debugLog);

    public static native void stopVPN();

    public static native void closeFd(int fd);

    public static native int getUid(String protocolName, int srcPort, int dstPort, int version);

    public static native String getDNS(String name);

    /**
     * Delegates to VpnService.protect through the listener, so the socket's traffic bypasses the
     * tunnel; returns false when no service has installed a listener.
     */
    public static boolean protect(int fd) {
        if (sListener == null) {
            Logger.log("protect failed, listener is null.");
            return false;
        }

        return sListener.protect(fd);
    }

    public static boolean protect(DatagramSocket socket) {
        if (sListener == null) {
            Logger.log("protect failed, listener is null.");
            return false;
        }
        return sListener.protect(socket);
    }

    /**
     * Returns true if any pattern of any gid finds a match anywhere in domain; find, not matches,
     * so pattern "abc" matches "x.abc.com".
     */
    @Keep
    public static boolean isDomainBlocked(String domain) {
        Logger.log("ProxyManage, DNS query: " + domain);
        for (Map<Pattern, String> map : ProxyManage.sDNSMap.values()) {
            for (Pattern pattern : map.keySet()) {

                if (pattern.matcher(domain).find())
                    return true;
            }
        }
        return false;
    }

    /**
     * Scans like isDomainBlocked and returns the answer for the first pattern that matches;
     * because the maps are HashMaps, overlapping patterns have no fixed winner.
     */
    @Keep
    public static String getDomainIp(String domain) {
        for (Map<Pattern, String> map : ProxyManage.sDNSMap.values()) {
            for (Pattern pattern : map.keySet()) {
                if (pattern.matcher(domain).find()) {
                    Logger.log("ProxyManage, DNS query result: " + map.get(pattern));
                    return map.get(pattern);
                }
            }
        }
        return null;
    }

    /**
     * Queues the request; the returned value is -1 whether or not the put was interrupted.
     */
    @Keep
    public static int getProxyWriteFd(final String srcIp, int srcPort, final String dstIp, int dstPort, int protocol, int payloadLength, int udpPayloadLen) {
        try {
            packetQueue.put(new PacketRequest(srcIp, srcPort, dstIp, dstPort, protocol, payloadLength, udpPayloadLen));
        } catch (InterruptedException e) {
            CrashHandler.uploadCatchedException(e);
            e.printStackTrace();
        }
        return -1;
    }




    /**
     * Returns {mid, user name, sessionId} for traffic to dstIp that goes through a proxy, or null
     * for direct traffic. Proxies are checked in table order. Traffic to a proxy's own server is
     * direct. Within a proxy, a first pass lets any non-proxied rule that contains dstIp force
     * null, so it overrides a proxied rule that also contains it. Only the second pass returns a
     * match. A null from any proxy ends the search without checking the later proxies.
     */
    public static String[] getProxyInfo(String dstIp) {
        // Without a service or a stored account, nothing is proxied.
        if (sProxyUserName == null) {
            if (sVpnService == null) {
                return null;
            }

            PrefStore pref = new PrefStore(sVpnService);
            sProxyUserName = pref.getString("account", null);

            if (sProxyUserName == null) {
                Logger.log("getProxyInfo failed, sProxyUserName is null.");
                return null;
            }
        }

        try {
            for (ProxyModel proxyModel : sProxyModelList) {
                if (proxyModel.session.getServerIp().equals(dstIp)) {
                    return null;
                }

                for (RouteModel routeModel : proxyModel.routeModels) {
                    for (IpRule ipRule : routeModel.ipRules) {
                        try {
                            if (ipRule.range.contains(dstIp) && !ipRule.proxied) {
                                return null;
                            }
                        } catch (NumberFormatException | NullPointerException e) {
                            e.printStackTrace();
                            CrashHandler.uploadCatchedException(e);
                        }
                    }
                }
                for (RouteModel routeModel : proxyModel.routeModels) {
                    for (IpRule ipRule : routeModel.ipRules) {
                        try {
                            if (ipRule.range.contains(dstIp) && ipRule.proxied) {
                                return new String[]{proxyModel.mid, sProxyUserName, String.valueOf(proxyModel.sessionId)};
                            }
                        } catch (NumberFormatException | NullPointerException e) {
                            e.printStackTrace();
                            CrashHandler.uploadCatchedException(e);
                        }
                    }
                }
            }
            return null;
        } catch (ConcurrentModificationException e) {
            CrashHandler.uploadCatchedException(e);
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns VpnConfig.proxyDnsServer when any route pattern finds a match in domain, and an
     * empty string, not null, otherwise.
     */
    @Keep
    public static String getDnsServerBaseOnDomain(String domain) {
        for (ProxyModel proxyModel : sProxyModelList)
            for (RouteModel routeModel : proxyModel.routeModels) {
                for (Pattern pattern : routeModel.domainPatterns) {
                    if (pattern.matcher(domain).find())
                        return VpnConfig.proxyDnsServer;
                }
            }
        return "";
    }


    @Keep
    public static String getSystemDnsServer() {
        // Takes the first DNS server of the first non-VPN network that is connected or connecting
        // and available; skipping VPN networks keeps the tunnel's own DNS server out. If no
        // network qualifies, it returns a fixed fallback address, and without a context or
        // link-property support it asks the native getDNS.
        if (NetworkUtils.canQueryLinkProperties() && VpnConfig.appContext != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) VpnConfig.appContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            Network[] networkArray = connectivityManager.getAllNetworks();
            for (Network net : networkArray) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(net);
                if (networkInfo.getType() != ConnectivityManager.TYPE_VPN
                        && networkInfo.isConnectedOrConnecting() && networkInfo.isAvailable()) {
                    LinkProperties linkProperties = connectivityManager
                            .getLinkProperties(net);
                    List<InetAddress> dnsServerList = linkProperties.getDnsServers();

                    for (InetAddress dnsServer : dnsServerList) {
                        return dnsServer.getHostAddress();
                    }
                }
            }
            return "114.114.114.114";
        }
        return getDNS("net.dns1");
    }

    /**
     * When qname or name matches a route's domain pattern, adds a single-host, proxied rule for ip
     * to that route, so getProxyInfo proxies later traffic to that address. It returns after the
     * first matching pattern. An unresolvable ip, or an IPv6 address that is not IPv4-compatible,
     * moves on to the next pattern.
     */
    @Keep
    public static void dnsResolved(String qname, String name, String ip) {
        for (final ProxyModel proxyModel : sProxyModelList)
            for (RouteModel routeModel : proxyModel.routeModels) {
                for (Pattern pattern : routeModel.domainPatterns) {
                    if (pattern.matcher(qname).find() || pattern.matcher(name).find()) {
                        InetAddress inetAddr = null;
                        try {
                            inetAddr = InetAddress.getByName(ip);

                            if (inetAddr instanceof Inet6Address) {
                                // only IPv4-compatible IPv6 addresses are turned into an IPv4 rule
                                if (!((Inet6Address) inetAddr).isIPv4CompatibleAddress()) {
                                    continue;
                                }
                                String addr = inetAddr.getHostAddress();
                                String[] addrArray = addr.split(":");
                                String addrHex = String.format("%4s%4s", addrArray[addrArray.length - 2], addrArray[addrArray.length - 1]).replace(' ', '0');
                                StringBuilder ipStr = new StringBuilder();
                                for (int i = 0; i < addrHex.length(); i += 2) {
                                    String s = addrHex.substring(i, i + 2);
                                    int n = Integer.parseInt(s, 16);
                                    ipStr.append(n).append('.');
                                }
                                // Drops the trailing dot left by the loop.
                                ipStr.deleteCharAt(ipStr.length() - 1);
                                inetAddr = InetAddress.getByName(ipStr.toString());
                            }
                            Logger.log("qname: " + qname + ", name: " + name + ", ip: " + inetAddr.getHostAddress() + " match " + pattern.toString());
                        } catch (UnknownHostException e) {
                            e.printStackTrace();
                            continue;
                        }

                        IpRule ipRule = new IpRule(inetAddr.getHostAddress(), "255.255.255.255", true);
                        // Duplicate detection depends on IpRule.equals.
                        if (!routeModel.ipRules.contains(ipRule)){
                            routeModel.ipRules.add(ipRule);
                        }

                        return;
                    }
                }
            }
    }

    /**
     * Passing null detaches the service.
     */
    static void setOnNativeListener(NativeListener listener) {
        sListener = listener;
    }

    /**
     * The service's handler clears the listener, marks the VPN as stopped and stops itself.
     */
    public static void terminate() {
        if (sListener != null)
            sListener.onDividerStopped();
    }

    /**
     * Called when the divider is up; it waits 300 ms on the calling thread, then calls
     * onDividerStart, and does nothing if no listener is set.
     */
    @Keep
    public static void dividerRunning() {

        Logger.log("dividerRunning call");
        if (sListener != null) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
                CrashHandler.uploadCatchedException(e);
            }
            Logger.log("dividerRunning call onDividerStart");
            sListener.onDividerStart();
        }
    }

}
