// Stand-in for the Midas pay SDK's pay result.
package com.tencent.midas.api;

public class APMidasResponse {
    /** 0 paid, -1 error, 2 cancelled, 3 bad parameters, 100 unknown. */
    public int resultCode;
    /** 0 paid, 1 cancelled, 2 unknown, -1 failed. */
    public int payState;
    public int provideState;
    public int payChannel;
}
