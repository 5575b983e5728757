/*
 * Counted task that runs TcpConnector.connectToHosts on its entries with mode 1; ZeroReportTask
 * does the same with mode 0.
 */
package app.shark;

import java.util.List;

/**
 * Calls {@link TcpConnector#connectToHosts} for its entries with mode 1.
 */
public class OneReportTask extends CountedTask {
	public final TcpConnector cache;
	public final List entries;

	public OneReportTask(TcpConnector cache, String name, List entries) {
		super(name);
		this.cache = cache;
		this.entries = entries;
	}

	
	@Override
	public void doWork() {
		TcpConnector.connectToHosts(cache, entries, 1);
	}
}
