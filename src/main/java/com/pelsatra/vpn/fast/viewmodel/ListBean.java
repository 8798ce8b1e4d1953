package com.pelsatra.vpn.fast.viewmodel;

/**
 * One label and value row of the map details list.
 */
public class ListBean {
    public String user_name;
    public String user_title;
}
