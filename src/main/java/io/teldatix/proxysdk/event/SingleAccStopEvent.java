package io.teldatix.proxysdk.event;

/**
 * One game's acceleration stopped.
 */
public class SingleAccStopEvent {
}
