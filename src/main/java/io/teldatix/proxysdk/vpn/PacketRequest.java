/*
 * An immutable value holding one packet's addresses, ports, protocol number and the two payload
 * lengths, exactly as the constructor received them; nothing is checked or derived.
 */
package io.teldatix.proxysdk.vpn;

/**
 * A packet the divider asked a proxy descriptor for (getProxyWriteFd).
 */
public class PacketRequest {
    public final String srcIp, dstIp;
    public final int srcPort, dstPort, protocol, payloadLength, udpPayloadLen;

    public PacketRequest(String srcIp, int srcPort, String dstIp, int dstPort, int protocol, int payloadLength, int udpPayloadLen) {
        this.srcIp = srcIp;
        this.srcPort = srcPort;
        this.dstIp = dstIp;
        this.dstPort = dstPort;
        this.protocol = protocol;
        this.payloadLength = payloadLength;
        this.udpPayloadLen = udpPayloadLen;
    }
}
