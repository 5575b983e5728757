/*
 * Decodes and encodes the address-list push as two ints, two string lists and a network type under
 * tags 0 to 4. Each static cache list holds one empty string, so the JCE reader knows what type
 * the list elements are. readFrom assigns the decoded lists to ipList and ipv6List, and writeTo
 * leaves out either list when it is null.
 */
package Protocol.MBase;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Push 10162: the server's address lists for a network type, valid for validSeconds.
 */
public final class IpListResponse extends JceStruct {
    public int hash = 0;
    public int validSeconds = 0;
    public ArrayList<String> ipList = null;
    public ArrayList<String> ipv6List = null;
    public int netType = 0;
    /**
     * This is a template passed to the reader for tag 2; its single empty-string element gives the
     * element type, and every instance shares it.
     */
    public static ArrayList<String> cache_ipList = new ArrayList<>();
    static {
        cache_ipList.add("");
    }
    public static ArrayList<String> cache_ipv6List = new ArrayList<>();
    static {
        cache_ipv6List.add("");
    }

    @Override
    public JceStruct newInit() {
        return new IpListResponse();
    }

    @Override
    public void readFrom(JceInputStream input) {
        this.hash = input.read(this.hash, 0, false);
        this.validSeconds = input.read(this.validSeconds, 1, false);
        this.ipList = (ArrayList<String>) input.read(cache_ipList, 2, false);
        this.ipv6List = (ArrayList<String>) input.read(cache_ipv6List, 3, false);
        this.netType = input.read(this.netType, 4, false);
    }

    @Override
    public void writeTo(JceOutputStream output) {
        output.write(this.hash, 0);
        output.write(this.validSeconds, 1);
        if (this.ipList != null) {
            output.write(this.ipList, 2);
        }
        if (this.ipv6List != null) {
            output.write(this.ipv6List, 3);
        }
        output.write(this.netType, 4);
    }
}
