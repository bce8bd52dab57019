/* Stand-in for the Hydra VPN SDK's callback (the SDK is not served; see README). */
package com.anchorfree.hydrasdk.callbacks;

import com.anchorfree.hydrasdk.exceptions.HydraException;

/**
 * Answer of an SDK call: the result, or the error that stopped it.
 */
public interface Callback<T> {
    void success(T result);

    void failure(HydraException e);
}
