/*
 * Describes one notification entry as JCE data: a task id, a report key byte array, a business id,
 * activity and trigger id lists, a has_rule flag with an optional NotifyRule, a style id, and two
 * String-keyed ClassDefine maps. Tags fall in groups 0 to 2, 10 to 13 and 20 to 22. readFrom and
 * writeTo must use the same numbers, and renumbering breaks compatibility with any peer using the
 * current layout. The static cache_ objects serve only as type prototypes for decoding.
 * NotifyResponse carries a list of these entries.
 */
package Protocol.AuroraClient;

import Protocol.GodWillEvent.ClassDefine;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class Notify extends JceStruct
{
    public String task_id = "";
    public byte []report_key = null;
    public long business_id = 0L;
    public ArrayList<String> activity_id_list = null;
    public ArrayList<Long> trigger_id_list = null;
    public boolean has_rule = false;
    public NotifyRule rule = null;
    public long style_id = 0L;
    public Map<String, ClassDefine> style_detail_map = null;
    public Map<String, ClassDefine> event_map = null;

    public Notify()
    {
    }


    public static byte[] cache_report_key;
    public static ArrayList<String> cache_activity_id_list;
    public static ArrayList<Long> cache_trigger_id_list;
    public static NotifyRule cache_rule;
    public static Map<String, ClassDefine> cache_style_detail_map;
    public static Map<String, ClassDefine> cache_event_map;
    static 
    {
        // A one-byte array tells the decoder that tag 1 holds bytes; the stored value has no
        // meaning.
        cache_report_key = new byte[ 1 ]; 
	cache_report_key[ 0 ] = 0; 
        // Each collection prototype holds one dummy element so the decoder knows the element type:
        // String for tag 10, Long for tag 11, and ClassDefine values under String keys for tags 21
        // and 22.
        cache_activity_id_list = new ArrayList<String>();
        String _elem = "";
        cache_activity_id_list.add( _elem );
        cache_trigger_id_list = new ArrayList<Long>();
        long _elem1 = 0L;
        cache_trigger_id_list.add( _elem1 );
        cache_rule = new NotifyRule();
        cache_style_detail_map = new HashMap<String, ClassDefine>();
        String _key0 = "" ; 
	    	ClassDefine _value0 = new ClassDefine(); 
        cache_style_detail_map.put(_key0, _value0);
        cache_event_map = new HashMap<String, ClassDefine>();
        String _key1 = "" ; 
	    	ClassDefine _value1 = new ClassDefine(); 
        cache_event_map.put(_key1, _value1);
    }
    public void     readFrom( JceInputStream _is )
    {
        this.task_id = _is.readString( 0, false);
        this.report_key = _is.read(this.report_key,  1, false);
        this.business_id = _is.read( this.business_id, 2, false);
        this.activity_id_list = (ArrayList<String>) _is.read( cache_activity_id_list , 10, false);
        this.trigger_id_list = (ArrayList<Long>) _is.read( cache_trigger_id_list , 11, false);
        // Reads back the byte that writeTo emits at tag 12, where any nonzero byte means true.
        this.has_rule = _is.read(this.has_rule,  12, false);
        this.rule = (NotifyRule) _is.read( cache_rule , 13, false);
        this.style_id = _is.read( this.style_id, 20, false);
        this.style_detail_map = (Map<String, ClassDefine> )_is.read( cache_style_detail_map , 21, false);
        this.event_map = (Map<String, ClassDefine> )_is.read( cache_event_map , 22, false);
    }


    public void     writeTo( JceOutputStream _os )
    {
        // Each if covers only the single statement under it. business_id, has_rule and style_id
        // are therefore written every time, even when 0 or false, while only null references are
        // skipped.
        if ( null != this.task_id ) 
        	_os.write( this.task_id, 0 );
        if ( null != this.report_key ) 
        	_os.write( this.report_key, 1 );
        	_os.write( this.business_id, 2 );
        if ( null != this.activity_id_list ) 
        	_os.write( this.activity_id_list, 10 );
        if ( null != this.trigger_id_list ) 
        	_os.write( this.trigger_id_list, 11 );
        	// The boolean goes out as a byte: true becomes 1, false becomes 0.
        	_os.write( (byte) (this.has_rule ? 1 : 0), 12 );
        if ( null != this.rule ) 
        	_os.write( this.rule, 13 );
        	_os.write( this.style_id, 20 );
        if ( null != this.style_detail_map ) 
        	_os.write( this.style_detail_map, 21 );
        if ( null != this.event_map ) 
        	_os.write( this.event_map, 22 );
    }


    /**
     * Stores the given references as they are, so the lists, maps and byte array stay shared with
     * the caller and are not copied.
     */
    public Notify(String task_id,byte []report_key,long business_id,ArrayList<String> activity_id_list,ArrayList<Long> trigger_id_list,boolean has_rule,NotifyRule rule,long style_id,Map<String, ClassDefine>  style_detail_map,Map<String, ClassDefine>  event_map) {
    	this.task_id = task_id;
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
}
