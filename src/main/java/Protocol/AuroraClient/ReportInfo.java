/*
 * Wraps a list of EventInfo records at JCE tag 0. readFrom decodes it through a one-element
 * prototype list, and writeTo omits the list when it is null.
 */
package Protocol.AuroraClient;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class ReportInfo extends JceStruct {

	public ReportInfo() {

	}

	@Override
	public JceStruct newInit() {
		return new ReportInfo();
	}

	public ArrayList<EventInfo> events = null;

	@Override
	public void readFrom(JceInputStream is) {
		this.events = (ArrayList<EventInfo>) is.read(cache_events, 0, false);
	}

	public static ArrayList<EventInfo> cache_events;
	static {
		// The single EventInfo tells the decoder the list's element type; it is shared across
		// instances.
		cache_events = new ArrayList<EventInfo>();
		EventInfo eventInfo = new EventInfo();
		cache_events.add(eventInfo);
	}

	@Override
	public void writeTo(JceOutputStream os) {
		if (this.events != null) {
			os.write(this.events, 0);
		}
	}

}
