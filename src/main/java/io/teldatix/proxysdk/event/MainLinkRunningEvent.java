package io.teldatix.proxysdk.event;

/**
 * A session logged in (running, isReconnect on a re-login) or was stopped (running false).
 */
public class MainLinkRunningEvent {
    public final boolean running;
    public final boolean isReconnect;

    public MainLinkRunningEvent(boolean running, boolean isReconnect) {
        this.running = running;
        this.isReconnect = isReconnect;
    }
}
