/*
 * Holds one page of PacketBody items with its page number, page size and Header. readFrom decodes
 * tags 0 to 3, and writeTo encodes the same tags but drops fields still at their zero or null
 * defaults. The static templates only tell the decoder which types to build for the header and the
 * list.
 */
package app.keepalive;

import Protocol.MCommon.Header;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class BatchResponse extends JceStruct {
    public int pageIndex = 0;
    public int pageSize = 0;
    public Header head = null;
    public ArrayList<PacketBody> items = null;
    public static Header DEFAULT_HEAD;
    public static ArrayList<PacketBody> DEFAULT_ITEMS;
    static {
        // A Header instance and a one-element PacketBody list are passed to input.read as samples,
        // so the reader knows to decode tag 2 as a Header and tag 3 as a list of PacketBody.
        DEFAULT_HEAD = new Header();
        DEFAULT_ITEMS = new ArrayList<PacketBody>();
        PacketBody packetBody = new PacketBody();
        DEFAULT_ITEMS.add(packetBody);
    }

    public BatchResponse() {
    }

    @Override
    public JceStruct newInit() {
        return new BatchResponse();
    }

    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream input) {
        this.pageIndex = input.read(this.pageIndex, 0, false);
        this.pageSize = input.read(this.pageSize, 1, false);
        this.head = (Header) input.read(DEFAULT_HEAD, 2,
               false);
        this.items = (ArrayList<PacketBody>) input.read(DEFAULT_ITEMS, 3, false);
    }

    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream output) {
        // Zero page values and null header or list are not written; a reader that finds them
        // absent keeps its defaults, which gives back the same zero or null values.
        if (this.pageIndex != 0) {
            output.write(this.pageIndex, 0);
        }
        if (this.pageSize != 0) {
            output.write(this.pageSize, 1);
        }
        if (this.head != null) {
            output.write(this.head, 2);
        }
        if (this.items != null) {
            output.write(this.items, 3);
        }
    }
}
