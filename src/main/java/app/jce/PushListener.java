/*
 * Callback delivering a command's sequence number, result codes and decoded response struct.
 */
package app.jce;

import com.qq.taf.jce.JceStruct;

public interface PushListener {
    void onPush(int cmd, int seq, int ret, int errCode, JceStruct resp);
}
