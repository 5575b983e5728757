/*
 * Carries one event record as JCE tags 0 to 4: an id, a timestamp, a string-to-string map, a
 * session string and a sequence number. ReportInfo holds a list of these.
 */
package Protocol.AuroraClient;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.HashMap;
import java.util.Map;

public final class EventInfo extends JceStruct {
	
	public EventInfo () {
	}
	
	/**
	 * Returns a new empty instance, not this one, so each call yields a separate struct.
	 */
	@Override
	public JceStruct newInit() {
		return new EventInfo();
	}
	
	public int eventId = 0;
	public long timestamp = 0;
	public Map<String, String> extensions = null;
	public String sessionId = "";
	public int seqId = 0;
	
	@Override
    public void readFrom(JceInputStream _is) {
		// Passing the current field as the default keeps its existing value when the tag is
		// absent.
		this.eventId = _is.read(this.eventId, 0, false);
		this.timestamp = _is.read(this.timestamp, 1, false);
		this.extensions = (Map<String, String>)_is.read(cache_extensions, 2, false);
		this.sessionId = _is.readString(3, false);
		this.seqId = _is.read(this.seqId, 4, false);
    }

    public static Map<String, String> cache_extensions;
	static {
		// One empty-string entry marks both key and value type as String for the decoder.
		cache_extensions = new HashMap<String, String>();
		String val = "";
		cache_extensions.put(val, val);
	}
    
    @Override
    public void writeTo(JceOutputStream _os) {
    	// Zero numbers are omitted, and the reader's default of 0 restores them. For example, an
    	// eventId of 7 is written at tag 0, while 0 is not written and still reads back as 0.
    	if (this.eventId != 0) {
    		_os.write(this.eventId, 0);
    	}
    	if (this.timestamp != 0) {
    		_os.write(this.timestamp, 1);
    	}
    	if (this.extensions != null) {
    		_os.write(this.extensions, 2);
    	}
    	if (this.sessionId != null) {
    		_os.write(this.sessionId, 3);
    	}
    	if (this.seqId != 0) {
    		_os.write(this.seqId, 4);
    	}
    }
}
