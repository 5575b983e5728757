/*
 * Handles server pushes for an IpListUpdater. An IP-list push is applied and answered with an ack
 * that carries the push's hash. An interval push stores its positive value in the updater's
 * failCount, persists it under key_i_r_f_l and reschedules the update.
 */
package app.shark;

import Protocol.MBase.IpListAck;
import Protocol.MBase.IpListResponse;

import android.content.SharedPreferences;

import com.qq.taf.jce.JceStruct;

import app.keepalive.PingReply;
import app.shark.api.SharkListener;
import kotlin.Triple;

/**
 * Handles push 10162, whose IP list goes to {@link IpListUpdater#onIpListResponse}
 * and is acknowledged with 161, and push 10171, which stores a new probe interval.
 */
public class ConfigHandler implements SharkListener {
	public final IpListUpdater owner;

	public ConfigHandler(IpListUpdater sender, int i) {
		this.owner = sender;
	}

	
	@Override
	public Triple<Long, Integer, JceStruct> handleResponse(int domain, long internalId,
			int notifyType, JceStruct response) {
		if (response == null) {
			return null;
		}
		// The triple pairs the push's internal id with command 161 and the ack; every other path
		// returns null.
		if (notifyType == 10162) {
			IpListResponse push = (IpListResponse) response;
			owner.onIpListResponse(true, push);
			IpListAck ack = new IpListAck();
			ack.hash = push.hash;

			return new Triple<>(internalId, 161, ack);
		} else if (notifyType == 10171) {
			PingReply pr = (PingReply) response;
			int sq1 = pr.sequence;
			// Only a positive value is stored, and IpStackProbeTask reads it as seconds; a zero or
			// negative sequence keeps the old interval, but scheduleUpdate still runs.
			if (sq1 > 0) {
				owner.failCount = sq1;
				PrefsWrapper prefs = (PrefsWrapper) owner.ipCache.storage.prefs;
				SharedPreferences.Editor edit = prefs.edit();
				edit.putInt("key_i_r_f_l", sq1);
				prefs.save(edit);
			}
			owner.scheduleUpdate();
		}
		return null;
	}
}
