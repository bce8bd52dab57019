/* Stand-in for the Hydra VPN SDK's country entry (the SDK is not served; see README). */
package com.anchorfree.hydrasdk.api.data;

public class Country {
    private final String country;
    private final int servers;

    public Country(String country, int servers) {
        this.country = country;
        this.servers = servers;
    }

    /** ISO country code, e.g. "US". */
    public String getCountry() {
        return country;
    }

    public int getServers() {
        return servers;
    }
}
