package app.shark.api;

import com.qq.taf.jce.JceStruct;

import kotlin.Triple;

/**
 * Handles a push the server sends for a command. A non-null result is the reply: its id, reply
 * command and struct.
 */
public interface SharkListener {
    Triple<Long, Integer, JceStruct> handleResponse(int cmd, long pushId, int pushCmd, JceStruct push);
}
