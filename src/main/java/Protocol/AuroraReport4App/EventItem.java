/*
 * A JCE struct holding a uuid string, a timestamp, an event id string and a String-to-ClassDefine
 * property map at tags 0 to 3, all optional on read. ReqEvent carries a list of these. newInit
 * returns a new empty EventItem, so a caller holding only a prototype can get a separate instance.
 */
package Protocol.AuroraReport4App;

import Protocol.GodWillEvent.ClassDefine;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.HashMap;
import java.util.Map;

public final class EventItem
        extends JceStruct {
    public static Map<String, ClassDefine> cache_property_map;
    public String event_uuid = "";
    public long timestamp = 0L;
    public String event_id = "";
    public Map<String, ClassDefine> property_map = null;

    @Override
    public void readFrom(JceInputStream paramJceInputStream) {
        this.event_uuid = paramJceInputStream.readString(0, false);
        this.timestamp = paramJceInputStream.readLong(this.timestamp, 1, false);
        this.event_id = paramJceInputStream.readString(2, false);
        this.property_map = ((Map) paramJceInputStream.readObject(cache_property_map, 3, false));
    }

    @Override
    public void writeTo(JceOutputStream paramJceOutputStream) {
        if (this.event_uuid != null) {
            paramJceOutputStream.writeString(this.event_uuid, 0);
        }
        // timestamp is written only when it is nonzero. An absent tag 1 keeps the current value on
        // read, so a 0 timestamp still comes back as 0 on a fresh instance.
        if (0 != this.timestamp) {
            paramJceOutputStream.writeLong(this.timestamp, 1);
        }
        if (this.event_id != null) {
            paramJceOutputStream.writeString(this.event_id, 2);
        }
        if (this.property_map != null) {
            paramJceOutputStream.writeMap(this.property_map, 3);
        }
    }

    static {
        // The single placeholder entry tells the reader that the map is keyed by String and holds
        // ClassDefine values.
        cache_property_map = new HashMap<String, ClassDefine>();
        cache_property_map.put("", new ClassDefine());
    }

    @Override
    public JceStruct newInit() {
        return new EventItem();
    }
}
