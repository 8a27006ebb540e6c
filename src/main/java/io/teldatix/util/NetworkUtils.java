/*
 * Describes the active network through ConnectivityManager, either as a readable string or as a
 * small integer code. getNetworkName and getNetworkType each query the active network on their
 * own, and for Wi-Fi both ask isMeteredNetwork to split metered from unmetered. isConnected and
 * isWifi only test getNetworkType's code. A missing ConnectivityManager and a SecurityException
 * are both reported as unavailable state, not as "no network".
 */
package io.teldatix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class NetworkUtils {

    /**
     * Returns "NO-PERMISSION", "NONE", "UNKNOWN", or a type name and subtype name joined by '/',
     * with Wi-Fi written as "WIFI" or "WIFI-METERED". For example, an unmetered Wi-Fi connection
     * gives "WIFI/" followed by its subtype name.
     */
    public static String getNetworkName(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return "NO-PERMISSION";
            }

            NetworkInfo info = manager.getActiveNetworkInfo();
            // A network that exists but is still connecting or disconnecting counts as none.
            if (info == null || info.getState() != NetworkInfo.State.CONNECTED) {
                return "NONE";
            }

            String subtypeName = info.getSubtypeName();
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                if (isMeteredNetwork(manager)) {
                    return "WIFI-METERED/" + subtypeName;
                }
                return "WIFI/" + subtypeName;
            } else {
                String typeName = info.getTypeName();
                // Only the non-Wi-Fi branch checks for an empty type name.
                if (TextUtils.isEmpty(typeName)) {
                    return "UNKNOWN";
                }

                return typeName + '/' + subtypeName;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            return "NO-PERMISSION";
        }
    }

    /**
     * @return -2 if the network state is unavailable, 0 if not connected, 1 for Wifi,
     * 4 for metered Wifi, 3 for Bluetooth, 2 for mobile and -1 for any other type.
     */
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager == null) {
                return -2;
            }

            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || activeNetworkInfo.getState() != NetworkInfo.State.CONNECTED) {
                return 0;
            }

            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                if (isMeteredNetwork(connectivityManager)) {
                    // Metered Wifi
                    return 4;
                } else {
                    return 1;
                }
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_BLUETOOTH) {
                return 3;
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                    || activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE_DUN
                    || activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE_HIPRI
                    || activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE_MMS
                    || activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE_SUPL) {
                // All five mobile types share the single code 2.
                return 2;
            } else {
                return -1;
            }
        } catch (SecurityException e) {
            e.printStackTrace();

            return -2;
        }
    }

    /**
     * Counts mobile (2), Wi-Fi (1) and metered Wi-Fi (4) as connected. Bluetooth (3), other types
     * (-1), no connection (0) and unavailable state (-2) all give false.
     */
    public static boolean isConnected(Context context) {
        int type = getNetworkType(context);

        return type == 2
                || type == 1
                || type == 4;
    }

    /**
     * Only unmetered Wi-Fi passes; metered Wi-Fi has code 4 and returns false.
     */
    public static boolean isWifi(Context context) {
        return getNetworkType(context) == 1;
    }

    /**
     * ConnectivityManager.getAllNetworks and getLinkProperties(Network) came with Lollipop.
     */
    public static boolean canQueryLinkProperties() {
        return AndroidVersion.isLollipopOrLater();
    }

    /**
     * ConnectivityManager.TYPE_VPN came with Lollipop.
     */
    public static boolean canQueryVpnNetwork() {
        return AndroidVersion.isLollipopOrLater();
    }

    /**
     * Returns false whenever AndroidVersion.isAtLeastJellyBean() is false, so on those versions
     * Wi-Fi is never reported as metered. The answer is about the active network, which matches
     * how both callers use it.
     */
    private static boolean isMeteredNetwork(ConnectivityManager connectivityManager) {
        boolean metered = false;
        if (AndroidVersion.isAtLeastJellyBean()) {
            metered = connectivityManager.isActiveNetworkMetered();
        }
        return metered;
    }
}
