package com.pelsatra.vpn.fast.viewmodel;

/**
 * The IP lookup answer, filled in by Gson.
 */
public class IpBean {
    public String query;
    public double lat;
    public double lon;
    public String country;
    public String region;
    public String city;
}
