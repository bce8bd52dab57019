/* Stand-in for the Hydra VPN SDK's configuration builder (the SDK is not served; see README). */
package com.anchorfree.hydrasdk;

public class z {
    private boolean a;
    private boolean b;
    private boolean c;

    public z a(boolean value) {
        a = value;
        return this;
    }

    public z b(boolean value) {
        b = value;
        return this;
    }

    public z c(boolean value) {
        c = value;
        return this;
    }

    public HydraSDKConfig a() {
        return new HydraSDKConfig(a, b, c);
    }
}
