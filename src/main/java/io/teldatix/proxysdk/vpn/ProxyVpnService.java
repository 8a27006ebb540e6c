/*
 * Android VpnService that builds a tunnel capturing all IPv4 routes, hands its fd to ProxyManage's
 * native divider, and shuts down on revoke or on an ACTION_STOP_VPN broadcast. The NativeListener
 * made in onCreate is ProxyManage's way back into the service: protect goes to VpnService.protect,
 * and the divider's start and stop drive vpnRunning. After a start that is not marked as from the
 * user, onDividerStart also restores routes from the cache. Both shutdown paths save the route
 * cache before closing the divider, so that such a restart can rebuild the routes.
 */
package io.teldatix.proxysdk.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.telephony.TelephonyManager;

import com.netease.nis.bugrpt.CrashHandler;

import io.teldatix.proxysdk.event.MainLinkReconnectEvent;
import io.teldatix.proxysdk.event.MainLinkRunningEvent;
import io.teldatix.proxysdk.event.SingleAccStopEvent;
import io.teldatix.proxysdk.event.VpnErrorEvent;
import io.teldatix.proxysdk.event.VpnStateEvent;
import io.teldatix.util.NetworkUtils;

import java.io.IOException;
import java.net.DatagramSocket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProxyVpnService extends VpnService {
    /**
     * Static, so lastNetworkType lives as long as the process, across service instances; the
     * handler acts only when the active network type changes.
     */
    public static BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        private int lastNetworkType = -1;

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo connectedNetInfo = connMgr.getActiveNetworkInfo();
            int networkType = connectedNetInfo == null ? -1
                    : connectedNetInfo.getType();

            // e.g. repeated Wi-Fi broadcasts are ignored, but Wi-Fi followed by no network (-1)
            // passes.
            if (networkType == lastNetworkType) {
                return;
            }

            lastNetworkType = networkType;

            NetworkInfo networkInfo = connMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo != null) {
                if (networkInfo.isConnectedOrConnecting()) {
                    TelephonyManager tm = (TelephonyManager) context
                            .getSystemService(TELEPHONY_SERVICE);
                    switch (tm.getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            break;
                        default:
                            String state = networkInfo.getDetailedState().toString();
                            break;
                    }
                } else {
                    String state = networkInfo.getDetailedState().toString();
                }
            }


            networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null) {
                String state = networkInfo.getDetailedState().toString();
            }

            // Queries the VPN network type only where NetworkUtils allows it.
            if (NetworkUtils.canQueryVpnNetwork()) {
                networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_VPN);
                if (networkInfo != null) {
                    String state = networkInfo.getDetailedState().toString();
                }
            }
        }
    };
    /**
     * Set on each start from the "is_from_user" extra; when false, onDividerStart restores routes
     * from the cache and resets it to true, so the restore runs once.
     */
    private boolean isUserStart = true;
    /**
     * Non-null while a tunnel is established; only stopIfInactive closes and clears it.
     */
    private ParcelFileDescriptor vpnInterface;
    /**
     * Registered as the ACTION_STOP_VPN receiver; a stop saves the cache and closes the divider.
     */
    private VpnCallback vpnCallback = new VpnCallback() {

        @Override
        public void onStopVpn() {
            saveAndCloseDivider();
        }

        @Override
        public void onOtherAction() {
        }
    };
    /**
     * True from onDividerStart until onDividerStopped; ProxyManage.addGameRoute reads it through
     * isVpnRunning.
     */
    private boolean vpnRunning = false;
    private NativeListener nativeListener;


    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getProxyInfo can read preferences through this service.
        ProxyManage.sVpnService = this;
        EventBus.getDefault().register(this);
        // From API 33 a receiver can be registered as not exported, which limits ACTION_STOP_VPN
        // to broadcasts from this app; below that the app's own signature permission does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(this.vpnCallback, new IntentFilter("ACTION_STOP_VPN"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(this.vpnCallback, new IntentFilter("ACTION_STOP_VPN"), this.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        registerReceiver(connectivityReceiver, new IntentFilter
                (ConnectivityManager.CONNECTIVITY_ACTION));

        // Built here but installed in ProxyManage only when startDividerIfReady runs.
        this.nativeListener = new NativeListener() {
            @Override
            public boolean protect(int fd) {
                return ProxyVpnService.this.protect(fd);
            }

            @Override
            public boolean protect(DatagramSocket socket) {
                return ProxyVpnService.this.protect(socket);
            }

            @Override
            public void onDividerStopped() {
                // Cleared before stopIfInactive, which stops the service only while this flag is
                // false.
                ProxyVpnService.this.vpnRunning = false;
                ProxyManage.setOnNativeListener(null);
                ProxyVpnService.this.stopIfInactive();
            }

            @Override
            public void onDividerStart() {
                ProxyVpnService.this.vpnRunning = true;
                EventBus.getDefault().post(new VpnStateEvent(true));
                if (!ProxyVpnService.this.isUserStart) {
                    ProxyVpnService.this.isUserStart = true;
                    ProxyManage.initFromCache(ProxyVpnService.this);
                }
            }

            @Override
            public boolean isVpnRunning() {
                return ProxyVpnService.this.vpnRunning;
            }
        };

    }

    /**
     * The order matters: closeDivider empties the table, so saving afterwards would remove the
     * cache.
     */
    private void saveAndCloseDivider() {
        ProxyManage.saveCache(this);
        this.closeDivider();
    }

    /**
     * Closes the tunnel fd before stopSelf; an IOException on close is reported and the service
     * still stops.
     */
    private void stopIfInactive() {
        if (!this.vpnRunning) {
            try {
                if (this.vpnInterface != null) {
                    this.vpnInterface.close();
                    this.vpnInterface = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                CrashHandler.uploadCatchedException(e);
            }

            this.stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while the tunnel is established keeps that tunnel and its divider.
        if (this.vpnInterface != null) {
            return START_STICKY;
        }

        // A null intent, as after a sticky restart, or a missing extra counts as a start not made
        // by the user.
        if (intent != null && intent.hasExtra("is_from_user") && intent.getBooleanExtra
                ("is_from_user", false)) {
            this.isUserStart = true;
        } else {
            this.isUserStart = false;
        }
        Builder builder = new Builder();
        // The default route sends all IPv4 traffic into the tunnel; getSystemDnsServer skips VPN
        // networks, so the DNS server set here is never reported as the system one.
        builder.setSession("Demo Helper").addAddress("26.26.26.1", 24)
                .setMtu(VpnConfig.mtu).addDnsServer("114.114.114.114")
                .addRoute("0.0.0.0", 0);
        // Disallowed apps bypass the tunnel; this API exists from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] packageNames = VpnConfig.disallowedPackages;
            for (String packageName : packageNames) {
                try {
                    builder.addDisallowedApplication(packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    // a package that is not installed is skipped
                }
            }
        }


        try {
            this.vpnInterface = builder.establish();
        } catch (IllegalArgumentException | IllegalStateException | SecurityException e) {
            e.printStackTrace();
            CrashHandler.uploadCatchedException(e);
            EventBus.getDefault().post(new VpnErrorEvent(false));
            this.stopSelf();
            // START_STICKY: the system re-creates the service after it is killed and delivers
            // a null intent.
            return START_STICKY;
        }



        // establish returns null when the app is not prepared for VPN or its permission was
        // revoked.
        if (this.vpnInterface == null) {
            EventBus.getDefault().post(new VpnErrorEvent(false));
            this.stopSelf();
        } else {
            // vpnRunning becomes true later, in onDividerStart, not here.
            if (!this.startDividerIfReady()) {
                EventBus.getDefault().post(new VpnStateEvent(false));
                this.vpnRunning = false;
            }
        }

        return START_STICKY;
    }

    /**
     * Installs the listener before starting the divider, so dividerRunning finds it.
     */
    private boolean startDividerIfReady() {
        if (this.vpnInterface != null) {
            ProxyManage.setOnNativeListener(this.nativeListener);
            ProxyManage.startDivider(this.vpnInterface.getFd(), VpnConfig.debug);
            return true;
        }
        return false;
    }

    private void closeDivider() {
        ProxyManage.closeDivider();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSingleAccStopEvent(SingleAccStopEvent event) {
        this.onAccelerationChanged();
    }

    /**
     * Only events with running true are passed on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainlinkRunningResult(MainLinkRunningEvent event) {
        if (event.running) {
            this.onAccelerationChanged();
        }
    }


    private void onAccelerationChanged() {
    }

    @Subscribe
    public void onMainlinkStartReconnectEvent(MainLinkReconnectEvent event) {

    }

    /**
     * Called when the system takes the VPN away; routes are saved so a later restart can restore
     * them.
     */
    @Override
    public void onRevoke() {
        super.onRevoke();
        this.saveAndCloseDivider();
    }

    /**
     * Unregisters what onCreate registered, then announces the stop with ACTION_VPN_STOPPED; the
     * divider is not closed here.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        this.stopForeground(true);
        this.unregisterReceiver(this.vpnCallback);
        this.unregisterReceiver(connectivityReceiver);
        this.sendBroadcast(new Intent("ACTION_VPN_STOPPED"));
        super.onDestroy();
    }





}
