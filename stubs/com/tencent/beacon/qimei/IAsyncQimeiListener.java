package com.tencent.beacon.qimei;

/** Stand-in for the Beacon SDK's Qimei callback. */
public interface IAsyncQimeiListener {
    void onQimeiDispatch(Qimei qimei);
}
