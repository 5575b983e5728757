package app.keepalive;

/**
 * One answer packet: code is the server's result for the packet (retCode), errorFlag its business
 * result (dataRetCode), data the JCE body.
 */
public class PacketResponse {
    public int seq;
    public int cmd;
    public int code;
    public int errorFlag;
    public byte[] data;

    public PacketResponse(PacketBody packet) {
        this.seq = packet.id;
        this.cmd = packet.kind;
        this.code = packet.state;
        this.errorFlag = packet.count;
        this.data = packet.data;
    }
}
