/*
 * Resolves host names for OkHttp through a chosen Network when one is set, and through the system
 * resolver otherwise. One shared instance, created lazily under a lock, holds the network;
 * setNetwork(null) returns to system lookup.
 */
package com.valbetec.app.http;

import android.net.Network;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * 通过指定网络（如 wifi）解析域名，未指定时使用系统 DNS
 */
public class NetworkDns implements Dns {

    private static NetworkDns instance;

    private Network network;

    public static synchronized NetworkDns getInstance() {
        if (instance == null) {
            instance = new NetworkDns();
        }
        return instance;
    }

    private NetworkDns() {
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // Reads the field once, so a setNetwork call between the check and the lookup cannot lead
        // to a null call.
        Network current = network;
        if (current != null) {
            return Arrays.asList(current.getAllByName(hostname));
        }
        return Dns.SYSTEM.lookup(hostname);
    }
}
