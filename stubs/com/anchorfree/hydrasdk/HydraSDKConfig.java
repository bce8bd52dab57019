/* Stand-in for the Hydra VPN SDK's configuration (the SDK is not served; see README). */
package com.anchorfree.hydrasdk;

/**
 * Three switches set through the builder {@link z}; the stand-in keeps them.
 */
public class HydraSDKConfig {
    private final boolean a;
    private final boolean b;
    private final boolean c;

    HydraSDKConfig(boolean a, boolean b, boolean c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public static z newBuilder() {
        return new z();
    }
}
