/*
 * Counted task that runs TcpConnector.connectToHosts on its entries with mode 0; OneReportTask
 * does the same with mode 1.
 */
package app.shark;

import java.util.List;

/**
 * Calls {@link TcpConnector#connectToHosts} for its entries with mode 0.
 */
public class ZeroReportTask extends CountedTask {
	public final TcpConnector cache;
	public final List entries;

	public ZeroReportTask(TcpConnector cache, String name, List entries) {
		super(name);
		this.cache = cache;
		this.entries = entries;
	}

	
	@Override
	public void doWork() {
		TcpConnector.connectToHosts(cache, entries, 0);
	}
}
