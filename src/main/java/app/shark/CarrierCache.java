package app.shark;

/** The carrier found from the IMSI: 0, 1, 2, or -1 while unknown. */
public class CarrierCache {
    public static volatile int carrier = -1;
}
