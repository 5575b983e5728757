/*
 * Each setter only returns the builder so calls can chain, and build returns a config that holds
 * none of the values.
 */
package com.tencent.beacon.event.open;

/** Stand-in for the Beacon SDK's start settings; nothing is sent, so the device ids are kept nowhere. */
public class BeaconConfig {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setAndroidID(String androidId) {
            return this;
        }

        public Builder setImei(String imei) {
            return this;
        }

        public Builder setImsi(String imsi) {
            return this;
        }

        public Builder setMac(String mac) {
            return this;
        }

        public Builder setModel(String model) {
            return this;
        }

        public Builder setWifiMacAddress(String wifiMacAddress) {
            return this;
        }

        public Builder setWifiSSID(String wifiSsid) {
            return this;
        }

        public BeaconConfig build() {
            return new BeaconConfig();
        }
    }
}
