package app.shark;

/** The last connection state NetworkTypeDetector found. */
public class NetState {
    public static volatile int type = 0;
}
