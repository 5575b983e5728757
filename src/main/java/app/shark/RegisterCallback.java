/*
 * Handles the reply to checkAndReport's registration request. When the third and fourth arguments
 * are both 0, it saves the registrar's current deviceId together with the request that was sent,
 * without starting an update; an empty id makes saveRegist do nothing.
 */
package app.shark;

import Protocol.MShark.CSRegist;

import com.qq.taf.jce.JceStruct;

import app.jce.PushListener;

public class RegisterCallback implements PushListener {
	public final DeviceRegistrar registrar;
	public final CSRegist request;

	public RegisterCallback(DeviceRegistrar registrar, CSRegist request) {
		this.registrar = registrar;
		this.request = request;
	}

	
	@Override
	public void onPush(int flags, int domain, int widex, int errorMsgLen, JceStruct response) {
		if (widex == 0 && errorMsgLen == 0) {
			DeviceRegistrar registrar = this.registrar;
			DeviceRegistrar.saveRegist(registrar, registrar.deviceId, request, false);
		}
	}
}
