/*
 * Works out which IP families the device has routable addresses for, as a bit mask, and keeps the
 * result in cachedStack for readers that skip the scan.
 */
package app.shark;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** The IP stack of this device: 1 IPv4 only, 2 IPv6 only, 3 both, 0 none. */
public class IpStack {
    public static volatile int cachedStack = 0;

    public static int detectStack() {
        int stack = 0;
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // Link-local and loopback addresses don't count, so a device whose only IPv6
                    // address is link-local reports 1, not 3.
                    if (address.isLinkLocalAddress() || address.isLoopbackAddress()) {
                        continue;
                    }
                    if (address instanceof Inet4Address) {
                        stack |= 1;
                    } else if (address instanceof Inet6Address) {
                        stack |= 2;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        // A throw mid-scan still stores the bits found so far; a throw at the first enumeration
        // stores 0.
        cachedStack = stack;
        return stack;
    }
}
