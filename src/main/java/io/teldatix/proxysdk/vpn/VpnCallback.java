/*
 * Broadcast receiver that splits intents into two abstract hooks. An intent whose action equals
 * "ACTION_STOP_VPN" calls onStopVpn. Every other intent, including one with a null action, calls
 * onOtherAction.
 */
package io.teldatix.proxysdk.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "ACTION_STOP_VPN" goes to onStopVpn, any other action to onOtherAction.
 */
public abstract class VpnCallback extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("ACTION_STOP_VPN".equals(intent.getAction())) {
            onStopVpn();
        } else {
            onOtherAction();
        }
    }

    public abstract void onStopVpn();

    public abstract void onOtherAction();
}
