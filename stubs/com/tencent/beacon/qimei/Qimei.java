package com.tencent.beacon.qimei;

/** Stand-in for the Beacon SDK's Qimei, a device id the Beacon server hands out; none is made here. */
public class Qimei {
    private String qimeiOld;

    public String getQimeiOld() {
        return qimeiOld;
    }
}
