package io.teldatix.proxysdk.event;

/**
 * The divider runs (true, after it reported running) or did not start (false).
 */
public class VpnStateEvent {
    public final boolean running;

    public VpnStateEvent(boolean running) {
        this.running = running;
    }
}
