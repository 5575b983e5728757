/*
 * Encodes and decodes one notification record over the JCE tagged stream. readFrom pulls each
 * field by its numeric tag, and writeTo emits the fields in ascending tag order, so both methods
 * must use the same tag for each field. List and map fields are decoded against the static cache_
 * prototypes, which only tell the reader which element, key and value types to build.
 * SCNotifyAppPopup carries these records in notify_list, and each record nests a NotifyRule and
 * two maps of ClassDefine.
 */
package Protocol.AuroraClientV2;

import Protocol.AuroraClient.NotifyRule;
import Protocol.GodWillEvent.ClassDefine;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class Notify
        extends JceStruct {
    /**
     * Java generics are erased at runtime, so the reader needs a sample element or key/value pair
     * to know whether to decode strings, longs or ClassDefine structs. The static block at the end
     * of the class fills these prototypes.
     */
    public static ArrayList<String> cache_activity_id_list;
    public static ArrayList<Long> cache_trigger_id_list;
    public static NotifyRule cache_rule;
    public static Map<String, ClassDefine> cache_style_detail_map;
    public static Map<String, ClassDefine> cache_event_map;
    public String work_id = "";
    public String report_key = "";
    public long business_id = 0L;
    public ArrayList<String> activity_id_list = null;
    public ArrayList<Long> trigger_id_list = null;
    public boolean has_rule = false;
    public NotifyRule rule = null;
    public long style_id = 0L;
    public Map<String, ClassDefine> style_detail_map = null;
    public Map<String, ClassDefine> event_map = null;

    public Notify() {
    }

    public Notify(String work_id, String report_key, long business_id, ArrayList<String> activity_id_list, ArrayList<Long> trigger_id_list, boolean has_rule, NotifyRule rule, long style_id, Map<String, ClassDefine> style_detail_map, Map<String, ClassDefine> event_map) {
        this.work_id = work_id;
        this.report_key = report_key;
        this.business_id = business_id;
        this.activity_id_list = activity_id_list;
        this.trigger_id_list = trigger_id_list;
        this.has_rule = has_rule;
        this.rule = rule;
        this.style_id = style_id;
        this.style_detail_map = style_detail_map;
        this.event_map = event_map;
    }

    @Override
    public void readFrom(JceInputStream paramJceInputStream) {
        // The tags jump from 2 to 10 and from 13 to 20, and these gaps are part of the wire
        // layout. Renumbering any tag stops this class from reading data written with the current
        // numbers.
        this.work_id = paramJceInputStream.readString(0, false);
        this.report_key = paramJceInputStream.readString(1, false);
        // readLong returns the passed value when tag 2 is absent, so business_id stays 0 on a
        // fresh instance; style_id at tag 20 works the same way.
        this.business_id = paramJceInputStream.readLong(this.business_id, 2, false);
        this.activity_id_list = ((ArrayList) paramJceInputStream.readObject(cache_activity_id_list, 10, false));
        this.trigger_id_list = ((ArrayList) paramJceInputStream.readObject(cache_trigger_id_list, 11, false));
        this.has_rule = paramJceInputStream.readBoolean(12, false);
        this.rule = ((NotifyRule) paramJceInputStream.readStruct(cache_rule, 13, false));
        this.style_id = paramJceInputStream.readLong(this.style_id, 20, false);
        this.style_detail_map = ((Map) paramJceInputStream.readObject(cache_style_detail_map, 21, false));
        this.event_map = ((Map) paramJceInputStream.readObject(cache_event_map, 22, false));
    }

    @Override
    public void writeTo(JceOutputStream paramJceOutputStream) {
        // Strings, lists, the rule and the maps are skipped when null, while business_id, has_rule
        // and style_id are always written. For example, a Notify with work_id "w", business_id 5
        // and every other field at its default emits tags 0, 1 (the empty report_key), 2, 12 and
        // 20.
        if (this.work_id != null) {
            paramJceOutputStream.writeString(this.work_id, 0);
        }
        if (this.report_key != null) {
            paramJceOutputStream.writeString(this.report_key, 1);
        }
        paramJceOutputStream.writeLong(this.business_id, 2);
        if (this.activity_id_list != null) {
            paramJceOutputStream.writeCollection(this.activity_id_list, 10);
        }
        if (this.trigger_id_list != null) {
            paramJceOutputStream.writeCollection(this.trigger_id_list, 11);
        }
        // has_rule is sent as the byte 1 or 0 so that it pairs with readBoolean on tag 12.
        paramJceOutputStream.writeByte((byte) (this.has_rule ? 1 : 0), 12);
        if (this.rule != null) {
            paramJceOutputStream.writeStruct(this.rule, 13);
        }
        paramJceOutputStream.writeLong(this.style_id, 20);
        if (this.style_detail_map != null) {
            paramJceOutputStream.writeMap(this.style_detail_map, 21);
        }
        if (this.event_map != null) {
            paramJceOutputStream.writeMap(this.event_map, 22);
        }
    }

    static {
        // Each prototype holds exactly one placeholder entry. Only the type of that entry matters
        // to the reader, never its value.
        cache_activity_id_list = new ArrayList<String>();
        cache_activity_id_list.add("");
        cache_trigger_id_list = new ArrayList<Long>();
        cache_trigger_id_list.add(Long.valueOf(0));
        cache_rule = new NotifyRule();
        cache_style_detail_map = new HashMap<String, ClassDefine>();
        cache_style_detail_map.put("", new ClassDefine());
        cache_event_map = new HashMap<String, ClassDefine>();
        cache_event_map.put("", new ClassDefine());
    }
}
