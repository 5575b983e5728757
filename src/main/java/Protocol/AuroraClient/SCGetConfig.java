/*
 * Holds one NotifyResponse at JCE tag 0, a single-field envelope around the notification list.
 * readFrom builds it from the cache_notify_rsp prototype, and writeTo skips it when it is null.
 */
package Protocol.AuroraClient;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SCGetConfig extends JceStruct
{
    public NotifyResponse notify_rsp = null;

    public SCGetConfig()
    {
    }

    public static NotifyResponse cache_notify_rsp;
    static 
    {
        // Serves only as a type prototype for decoding and is shared by every instance.
        cache_notify_rsp = new NotifyResponse();
    }
    public void     readFrom( JceInputStream _is )
    {
        this.notify_rsp = (NotifyResponse) _is.read( cache_notify_rsp , 0, false);
    }


    public void     writeTo( JceOutputStream _os )
    {
        if ( null != this.notify_rsp ) 
        	_os.write( this.notify_rsp, 0 );
    }


    public SCGetConfig( NotifyResponse notify_rsp) {
    	this.notify_rsp = notify_rsp;
    }
}
