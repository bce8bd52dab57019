/* Stand-in for the Hydra VPN SDK's traffic listener (the SDK is not served; see README). */
package com.anchorfree.hydrasdk;

/**
 * Told what the tunnel carried since the last update, in bytes sent and received.
 */
public interface TrafficListener {
    void onTrafficUpdate(long bytesTx, long bytesRx);
}
