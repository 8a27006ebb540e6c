/*
 * Tests ProxyVpnService together with the static route and DNS state kept by ProxyManage. The
 * service is driven through Robolectric ServiceControllers, and each running-state VpnStateEvent
 * it posts on the default EventBus is counted. It is stopped with the ACTION_STOP_VPN broadcast.
 * Because ProxyManage state is static, tearDown closes the divider and clears the native listener
 * after every test. Other tests cover IpRule subnet matching, DNS rules from domain patterns, DNS
 * answers that add IP rules to a route, and a save-and-restore of the route cache.
 */
package io.teldatix.proxysdk.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.os.Looper;

import io.teldatix.proxysdk.event.VpnStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ProxyVpnServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Volatile because the subscriber may run on whatever thread posts the event, while waitFor
     * reads the count on the test thread.
     */
    private volatile int runningEvents;

    @Subscribe
    public void onVpnState(VpnStateEvent event) {
        // Only events that report the tunnel running are counted, so each divider start adds one.
        if (event.running) {
            runningEvents++;
        }
    }

    @Before
    public void setUp() {
        // Without registration onVpnState gets no events; tearDown unregisters so later tests do
        // not count into this instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        ProxyManage.closeDivider();
        ProxyManage.setOnNativeListener(null);
    }

    /** Started as the Accelerate screen starts it, a saved route survives a restart, the broadcast stops it. */
    @Test
    public void serviceRunsTheDividerKeepsItsRoutesAndStopsOnBroadcast() throws Exception {
        // Only the app's own package is installed, so the builder must be handed just that one;
        // the recorded list is static and is cleared first.
        VpnConfig.disallowedPackages = new String[]{"com.not.installed", app.getPackageName()};
        ShadowVpnBuilder.disallowedApplications.clear();
        // startService only records the intent; the test picks it up and drives create and
        // startCommand with start id 1 itself.
        app.startService(new Intent(app, ProxyVpnService.class).putExtra("is_from_user", true));
        ServiceController<ProxyVpnService> service = Robolectric
                .buildService(ProxyVpnService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> runningEvents == 1);
        assertEquals(Arrays.asList(app.getPackageName()), ShadowVpnBuilder.disallowedApplications);
        // a second start keeps the running tunnel: no second divider reports running
        service.startCommand(0, 2);
        // Gives a second divider time to report running, so the count proves none started.
        Thread.sleep(800);
        assertEquals(1, runningEvents);

        RouteModel route = route("g1", new IpRule("10.0.0.0", "255.0.0.0", true));
        assertTrue(ProxyManage.addGameRoute(app, "203.0.113.5", 443, "token", "account", route, 2));
        waitFor(() -> ProxyManage.getAcceleratedGids().contains("g1"));
        // Kept so the test can check that the restore brings back the same start time.
        long accelerateTime = ProxyManage.getAccelerateTime("g1");

        stop(service);
        // Stopping the service removes the route from memory, so finding it again later shows it
        // came from the cache.
        assertNull(ProxyManage.getRouteModel("g1"));

        // a restart by the system (sticky, no is_from_user) restores the cached routes
        service = Robolectric.buildService(ProxyVpnService.class).create().startCommand(0, 2);
        waitFor(() -> runningEvents == 2 && ProxyManage.getRouteModel("g1") != null);
        assertEquals(route.ipRules, ProxyManage.getRouteModel("g1").ipRules);
        assertEquals(accelerateTime, ProxyManage.getAccelerateTime("g1"));
        stop(service);
    }

    @Test
    public void stopReceiverBelowApi33NeedsTheAppsSignaturePermission() throws Exception {
        // The service is created while SDK_INT reads 32, so it registers its stop receiver on the
        // below-33 path; the value is then set to 35 for the rest of the run.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        ServiceController<ProxyVpnService> service = Robolectric.buildService(ProxyVpnService.class).create();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        String permission = null;
        // Keeps the broadcast permission of the receiver registered for the stop action.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.intentFilter.hasAction("ACTION_STOP_VPN")) {
                permission = wrapper.broadcastPermission;
            }
        }
        service.destroy();
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, app.getPackageManager().getPermissionInfo(permission, 0).getProtection());
    }

    private void stop(ServiceController<ProxyVpnService> service) {
        app.sendBroadcast(new Intent("ACTION_STOP_VPN"));
        // Delivers the broadcast, which must make the service stop itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // Clearing the recorded broadcasts first makes index 0 the one sent while the service is
        // destroyed.
        shadowOf(app).clearBroadcastIntents();
        service.destroy();
        assertEquals("ACTION_VPN_STOPPED", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void ipRuleRangeIsAnIpv4Subnet() {
        IpRule subnet = new IpRule("192.168.4.0", "255.255.252.0", true);
        assertTrue(subnet.range.contains("192.168.7.255"));
        assertFalse(subnet.range.contains("192.168.8.0"));
        assertTrue(new IpRule("200.1.2.3", "255.255.255.255", true).range.contains("200.1.2.3"));
        assertFalse(new IpRule("200.1.2.3", "255.255.255.255", true).range.contains("200.1.2.4"));
        // An all-zero mask matches every address; the false flag does not change the range.
        assertTrue(new IpRule("0.0.0.0", "0.0.0.0", false).range.contains("255.1.2.3"));
        try {
            // Text in IPv6 form is not parsed as IPv4 and throws NumberFormatException.
            subnet.range.contains("::1");
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void dnsRulesAndRoutePatternsAnswerMatchingDomains() throws Exception {
        // The malformed second pattern does not stop the valid one from working.
        ProxyManage.addDNSMap("g1", Arrays.asList("(^|\\.)google\\.com$", "[bad"), "10.0.0.53");
        assertTrue(ProxyManage.isDomainBlocked("play.google.com"));
        assertEquals("10.0.0.53", ProxyManage.getDomainIp("www.google.com"));
        // The pattern is anchored at the end of the name, so a name that merely contains the
        // domain is not matched.
        assertFalse(ProxyManage.isDomainBlocked("google.com.example.org"));
        assertNull(ProxyManage.getDomainIp("example.org"));
        ProxyManage.removeDNSMap("g1");
        assertFalse(ProxyManage.isDomainBlocked("play.google.com"));

        RouteModel route = addRoute("203.0.113.5", route("g2"));
        // A name matching the route's domain pattern is sent to the proxy DNS server; any other
        // name gets an empty string.
        assertEquals(VpnConfig.proxyDnsServer, ProxyManage.getDnsServerBaseOnDomain("www.googleapis.com"));
        assertEquals("", ProxyManage.getDnsServerBaseOnDomain("example.org"));
        // an IPv4-compatible IPv6 answer becomes a proxied rule for its IPv4 address, once
        ProxyManage.dnsResolved("www.googleapis.com", "cname.example.org", "::10.20.30.40");
        ProxyManage.dnsResolved("example.org", "www.googleapis.com", "::10.20.30.40");
        ProxyManage.dnsResolved("example.org", "example.org", "10.9.9.9");
        assertEquals(Arrays.asList(new IpRule("10.20.30.40", "255.255.255.255", true)), route.ipRules);
    }

    @Test
    public void cacheRoundTripRestoresRoutesAndTheirDnsRules() throws Exception {
        // The second rule is unproxied, so the cache must keep each rule's flag as well as its
        // address and mask.
        RouteModel route = route("g1", new IpRule("10.0.0.0", "255.0.0.0", true), new IpRule("10.9.0.0", "255.255.0.0", false));
        route.tag = "tag";
        route.label = "label";
        route.option = "option";
        addRoute("203.0.113.5", route);
        ProxyManage.addDNSMap("g1", Arrays.asList("google\\.com$"), "10.0.0.53");
        // a DNS server without DNS rules: once cached as null rules, then failing the restore
        addRoute("203.0.113.6", new RouteModel("g2", new ArrayList<>(), "10.0.0.54", new ArrayList<>()));

        ProxyManage.saveCache(app);
        // Closing the divider clears routes and DNS rules from memory, which the two null checks
        // confirm before the restore.
        ProxyManage.closeDivider();
        assertNull(ProxyManage.getRouteModel("g1"));
        assertNull(ProxyManage.getDomainIp("www.google.com"));
        ProxyManage.initFromCache(app);

        RouteModel back = ProxyManage.getRouteModel("g1");
        assertEquals(Arrays.asList("tag", "label", "option", "10.0.0.53", route.accelerateTime),
                Arrays.asList(back.tag, back.label, back.option, back.dnsServer, back.accelerateTime));
        assertEquals(route.ipRules, back.ipRules);
        // The restored domain pattern is the route's own, not the one added through addDNSMap.
        assertEquals("googleapis\\.com$", back.domainPatterns.get(0).pattern());
        assertEquals("10.0.0.53", ProxyManage.getDomainIp("www.google.com"));
        // The restored proxy address is the server IP and port given to addGameRoute.
        assertEquals("203.0.113.5:443", ProxyManage.getProxyModel("g1").mid);
        assertNotNull(ProxyManage.getRouteModel("g2"));
    }

    private static RouteModel route(String gid, IpRule... rules) {
        // The rule list is mutable because dnsResolved appends rules to it.
        return new RouteModel(gid, new ArrayList<>(Arrays.asList(rules)), "10.0.0.53",
                new ArrayList<>(Arrays.asList(Pattern.compile("googleapis\\.com$"))));
    }

    /** Adds the route with a running divider and waits for its session's login. */
    private RouteModel addRoute(String serverIp, RouteModel route) throws Exception {
        // This listener reports the VPN as running and every protect call as successful, so the
        // divider can start without a real tunnel.
        ProxyManage.setOnNativeListener(new NativeListener() {
            public boolean protect(int fd) { return true; }
            public boolean protect(DatagramSocket socket) { return true; }
            public void onDividerStopped() { }
            public void onDividerStart() { }
            public boolean isVpnRunning() { return true; }
        });
        assertTrue(ProxyManage.addGameRoute(app, serverIp, 443, null, null, route, 2));
        waitFor(() -> ProxyManage.getAcceleratedGids().contains(route.gid));
        return route;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart, idling the main looper each round; the final
        // assertion fails the test if the condition never holds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
