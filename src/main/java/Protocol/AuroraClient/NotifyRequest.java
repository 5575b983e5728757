/*
 * Carries a current activity id, a need_all_other flag and a list of other activity ids as JCE
 * tags 0 to 2, and CSGetConfig embeds it at tag 2. readFrom restores each field from its tag,
 * using a one-element prototype list for tag 2. writeTo omits a null string or list but always
 * writes the flag.
 */
package Protocol.AuroraClient;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class NotifyRequest extends JceStruct
{
    public String current_activity_id = "";
    public boolean need_all_other = false;
    public ArrayList<String> other_activity_id_list = null;

    public NotifyRequest()
    {
    }

    public static ArrayList<String> cache_other_activity_id_list;
    static 
    {
        // The single empty string marks the list's element type for the decoder and is shared by
        // every instance.
        cache_other_activity_id_list = new ArrayList<String>();
        String _elem = "";
        cache_other_activity_id_list.add( _elem );
    }
    public void     readFrom( JceInputStream _is )
    {
        this.current_activity_id = _is.readString( 0, false);
        this.need_all_other = _is.read(this.need_all_other,  1, false);
        this.other_activity_id_list = (ArrayList<String>) _is.read( cache_other_activity_id_list , 2, false);
    }


    public void     writeTo( JceOutputStream _os )
    {
        if ( null != this.current_activity_id ) 
        	_os.write( this.current_activity_id, 0 );
        	// The flag is written unconditionally as byte 1 or 0, so a false value still appears
        	// explicitly at tag 1.
        	_os.write( (byte) (this.need_all_other ? 1 : 0), 1 );
        if ( null != this.other_activity_id_list ) 
        	_os.write( this.other_activity_id_list, 2 );
    }


    public NotifyRequest( String  current_activity_id,boolean need_all_other,ArrayList<String> other_activity_id_list) {
    	this.current_activity_id = current_activity_id;
    	this.need_all_other = need_all_other;
    	this.other_activity_id_list = other_activity_id_list;
    }
}
