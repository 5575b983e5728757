/*
 * Passes whatever TccTeaEncryptDecrypt.init returns for the application context straight to
 * NativeBridge.sendCallback; nothing is caught, so an exception from init propagates out of run
 * and no callback is sent.
 */
package app.h5.web;

import com.tencent.tccsync.TccTeaEncryptDecrypt;

import app.crash.CommonUtils;

//初始化TEA加解密组件并回传结果
public class TeaDecryptRunnable implements Runnable {
    public final NativeBridge bridge;
    public final String sessionId;
    public final int callbackId;

    public TeaDecryptRunnable(NativeBridge bridge, String sessionId, int callbackId) {
        this.bridge = bridge;
        this.sessionId = sessionId;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        bridge.sendCallback(sessionId, callbackId, TccTeaEncryptDecrypt.init(CommonUtils.application));
    }
}
