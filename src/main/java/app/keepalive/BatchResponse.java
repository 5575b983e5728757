package app.keepalive;

import Protocol.MCommon.Header;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Paged list of PacketBody items with a header. Fields are numbered 0 to 3.
 */
public final class BatchResponse extends JceStruct {
    public int pageIndex = 0;
    public int pageSize = 0;
    public Header head = null;
    public ArrayList<PacketBody> items = null;
    public static Header DEFAULT_HEAD;
    /**
     * These statics are shared by every instance and passed to each read of head and items.
     * DEFAULT_ITEMS holds one PacketBody; neither may be modified.
     */
    public static ArrayList<PacketBody> DEFAULT_ITEMS;
    static {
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
    public void readFrom(g.k.b.a.c input) {
        this.pageIndex = input.d(this.pageIndex, 0, false);
        this.pageSize = input.d(this.pageSize, 1, false);
        this.head = (Header) input.f(DEFAULT_HEAD, 2,
               false);
        this.items = (ArrayList<PacketBody>) input.g(DEFAULT_ITEMS, 3, false);
    }

    @Override
    public void writeTo(g.k.b.a.d output) {
        // Zero page numbers and null head or items are left out. An empty items list is still
        // written.
        if (this.pageIndex != 0) {
            output.f(this.pageIndex, 0);
        }
        if (this.pageSize != 0) {
            output.f(this.pageSize, 1);
        }
        if (this.head != null) {
            output.h(this.head, 2);
        }
        if (this.items != null) {
            output.k(this.items, 3);
        }
    }
}
