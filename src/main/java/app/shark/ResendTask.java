package app.shark;

/**
 * Completes the entry with an error code if it is still registered.
 */
public class ResendTask extends CountedTask {
	public final SharkSession owner;
	public final SharkSession.Entry entry;

	public ResendTask(SharkSession owner, SharkSession.Entry entry) {
		super();
		this.owner = owner;
		this.entry = entry;
	}

	
	@Override
	public void doWork() {
		// With no entry left under this id, there is nothing to complete.
		SharkSession.Entry e = owner.findEntry(entry.id);
		if (e == null) {
			return;
		}

		// Sent entries fail with -21050000; unsent ones fail with -21000020.
		int code = e.sent ? -21050000 : -21000020;
		owner.completeEntry(entry.source, e, code, 0, null);
	}
}
