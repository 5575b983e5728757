/*
 * Carries a network type, which is none, Wi-Fi or mobile, in a public mutable field.
 */
package com.tencent.teamgallery.network;

public class NetEvent {
    public NET_TYPE type;

    public NetEvent(NET_TYPE TYPE) {
        this.type = TYPE;
    }

    public static enum NET_TYPE {
        NONE,
        WIFI,
        MOBILE;
    }
}
