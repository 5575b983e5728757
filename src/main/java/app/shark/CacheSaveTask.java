/*
 * Runs as a counted task. It traces each non-null packet in the pending list, then adds the entry
 * to the session's entry map while holding that map's lock. It then posts message 1, carrying the
 * entry, to the session handler after the entry's timeout, and finally hands the entry to the
 * back-press helper. Any exception stops the remaining steps silently.
 */
package app.shark;

import android.os.Message;

import app.keepalive.PacketBody;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Traces the given packets, registers the entry and schedules message 1 for it
 * after the entry's delay.
 */
public class CacheSaveTask extends CountedTask {
	public final SharkSession owner;
	public final ArrayList pending;
	public final SharkSession.Entry entry;

	public CacheSaveTask(SharkSession owner, String taskName, ArrayList pending, SharkSession.Entry entry) {
		super(taskName);
		this.owner = owner;
		this.pending = pending;
		this.entry = entry;
	}

	
	@Override
	public void doWork() {
		try {
			Iterator iter = pending.iterator();
			while (iter.hasNext()) {
				PacketBody packet = (PacketBody) iter.next();
				if (packet == null) {
					continue;
				}

				owner.impl.sessionHandler.trace("SharkNetwork", packet.id, packet.kind, packet, 24);
			}

			synchronized (owner.entryMap) {
				owner.entryMap.put(entry.id, entry);
			}

			long d = entry.timeout;
			// A zero or negative timeout falls back to 600000 ms (ten minutes), so message 1 is
			// still scheduled.
			if (d <= 0) {
				d = 600000L;
			}

			Message msg = Message.obtain(owner.handler, 1, entry);
			owner.handler.sendMessageDelayed(msg, d);
			owner.backPressHelper.track(entry);
		} catch (Exception e) {
			// Failures are ignored
		}
	}
}
