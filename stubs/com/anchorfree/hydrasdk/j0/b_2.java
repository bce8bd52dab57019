/* Stand-in for the Hydra VPN SDK's callback (the SDK is not served; see README). */
package com.anchorfree.hydrasdk.j0;

import com.anchorfree.hydrasdk.exceptions.HydraException;

/**
 * Answer of an SDK call: the result, or the error that stopped it.
 */
public interface b_2<T> {
    void a(T result);

    void a(HydraException e);
}
