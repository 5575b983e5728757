/*
 * Holds three optional fields, a map from Long keys to ClassDefine values, a session string and a
 * nested NotifyRequest, and converts them to and from JCE tags 0, 1 and 2. readFrom decodes each
 * tag using the static cache_ objects as type prototypes, so the stream knows what key, value and
 * struct types to build. writeTo skips any null field, so a fresh instance emits only tag 1, its
 * empty session_id.
 */
package Protocol.AuroraClient;

import Protocol.GodWillEvent.ClassDefine;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.HashMap;
import java.util.Map;

public final class CSGetConfig extends JceStruct
{
    public Map<Long, ClassDefine> scene_ctx = null;
    public String session_id = "";
    public NotifyRequest notify_req = null;

    public CSGetConfig()
    {
    }

    
    public static Map<Long, ClassDefine> cache_scene_ctx;
    public static NotifyRequest cache_notify_req;
    static 
    {
        // The single entry, key 0 with an empty ClassDefine, only tells the decoder the map's key
        // and value types; it is shared by every instance, so it must not be altered.
        cache_scene_ctx = new HashMap<Long, ClassDefine>();
        Long _key0 = Long.valueOf(0L) ; 
	    	ClassDefine _value0 = new ClassDefine(); 
        cache_scene_ctx.put(_key0, _value0);
        cache_notify_req = new NotifyRequest();
    }
    public void     readFrom( JceInputStream _is )
    {
        // Every read passes false for required, so an absent tag is tolerated instead of raising
        // an error.
        this.scene_ctx = (Map<Long, ClassDefine> )_is.read( cache_scene_ctx , 0, false);
        this.session_id = _is.readString( 1, false);
        this.notify_req = (NotifyRequest) _is.read( cache_notify_req , 2, false);
    }


    public void     writeTo( JceOutputStream _os )
    {
        if ( null != this.scene_ctx ) 
        	_os.write( this.scene_ctx, 0 );
        if ( null != this.session_id ) 
        	_os.write( this.session_id, 1 );
        if ( null != this.notify_req ) 
        	_os.write( this.notify_req, 2 );
    }


    public CSGetConfig( Map<Long, ClassDefine>  scene_ctx,String session_id,NotifyRequest notify_req) {
    	this.scene_ctx  = scene_ctx;
    	this.session_id = session_id;
    	this.notify_req = notify_req;
    }
}
