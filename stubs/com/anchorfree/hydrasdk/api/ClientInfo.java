/* Stand-in for the Hydra VPN SDK's client info (the SDK is not served; see README). */
package com.anchorfree.hydrasdk.api;

/**
 * The backend address and carrier id the app registers with. The stand-in keeps them and reaches
 * no network.
 */
public class ClientInfo {
    private final String baseUrl;
    private final String carrierId;

    private ClientInfo(String baseUrl, String carrierId) {
        this.baseUrl = baseUrl;
        this.carrierId = carrierId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String baseUrl;
        private String carrierId;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder carrierId(String carrierId) {
            this.carrierId = carrierId;
            return this;
        }

        public ClientInfo build() {
            return new ClientInfo(baseUrl, carrierId);
        }
    }
}
