/*
 * Handles the response to command 15081 sent by DeviceRegistrar. A non-null RegistPush forces
 * checkAndReport, passing the push's extra as rc4IP, and nothing is sent back.
 */
package app.shark;

import Protocol.MShark.RegistPush;

import com.qq.taf.jce.JceStruct;

import app.shark.api.SharkListener;
import kotlin.Triple;

public class SharkAckHandler implements SharkListener {
	public final DeviceRegistrar registrar;

	public SharkAckHandler(DeviceRegistrar registrar) {
		this.registrar = registrar;
	}


	@Override
	public Triple<Long, Integer, JceStruct> handleResponse(int tag, long widex, int cmd, JceStruct response) {
		if (response == null) {
			return null;
		}

		RegistPush rsp = (RegistPush) response;
		registrar.checkAndReport(true, rsp.extra);

		return null;
	}
}
