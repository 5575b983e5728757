/*
 * Carries the server's keep-alive settings as JCE tags 0 to 9: intervals, ports, a list of
 * ConnectPolicy slots, two connection flags, a hash and an info string. readFrom and writeTo walk
 * the tags in the same order. The ints and booleans are always written, while ports, policy and
 * info are left out when null. The static cache lists give the reader one sample element each, an
 * Integer 0 and a blank ConnectPolicy, so it can decode the list elements.
 */
package Protocol.MBase;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Keep-alive configuration pushed by the server; answered with 1101 SharkConfAck.
 */
public final class SCSharkConf extends JceStruct {
    public int interval = 0;
    public int userKeepAlive = 0;
    public ArrayList<Integer> ports = null;
    public ArrayList<ConnectPolicy> policy = null;
    public boolean connIfNotWifi = false;
    public boolean connIfScreenOff = false;
    public int reconnectInterval = 0;
    public int delayOnNetworkChanging = 0;
    public int hash = 0;
    public String info = "";
    public static ArrayList<Integer> cache_ports = new ArrayList<>();
    static {
        cache_ports.add(0);
    }
    public static ArrayList<ConnectPolicy> cache_policy = new ArrayList<>();
    static {
        cache_policy.add(new ConnectPolicy());
    }

    @Override
    public JceStruct newInit() {
        return new SCSharkConf();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.interval = input.read(this.interval, 0, false);
        this.userKeepAlive = input.read(this.userKeepAlive, 1, false);
        this.ports = (ArrayList<Integer>) input.read(cache_ports, 2, false);
        this.policy = (ArrayList<ConnectPolicy>) input.read(cache_policy, 3, false);
        this.connIfNotWifi = input.read(this.connIfNotWifi, 4, false);
        this.connIfScreenOff = input.read(this.connIfScreenOff, 5, false);
        this.reconnectInterval = input.read(this.reconnectInterval, 6, false);
        this.delayOnNetworkChanging = input.read(this.delayOnNetworkChanging, 7, false);
        this.hash = input.read(this.hash, 8, false);
        // info is read with readString rather than read(value, ...), so no current value is passed
        // as the fallback when tag 9 is missing.
        this.info = input.readString(9, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.interval, 0);
        output.write(this.userKeepAlive, 1);
        if (this.ports != null) {
            output.write(this.ports, 2);
        }
        if (this.policy != null) {
            output.write(this.policy, 3);
        }
        output.write(this.connIfNotWifi, 4);
        output.write(this.connIfScreenOff, 5);
        output.write(this.reconnectInterval, 6);
        output.write(this.delayOnNetworkChanging, 7);
        output.write(this.hash, 8);
        if (this.info != null) {
            output.write(this.info, 9);
        }
    }
}
