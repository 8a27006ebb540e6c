package io.teldatix.proxysdk.event;

/**
 * The tunnel could not be established.
 */
public class VpnErrorEvent {
    public final boolean value;

    public VpnErrorEvent(boolean value) {
        this.value = value;
    }
}
