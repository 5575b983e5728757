/*
 * Wraps a list of Notify entries at JCE tag 0 and is nested inside SCGetConfig. readFrom decodes
 * the list through a one-element prototype, and writeTo omits it when it is null.
 */
package Protocol.AuroraClient;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class NotifyResponse extends JceStruct
{
    public ArrayList<Notify > notify_list = null;

    public NotifyResponse()
    {
    }

    public static ArrayList<Notify > cache_notify_list;
    static 
    {
        // The empty Notify only tells the decoder what struct type each list item is.
        cache_notify_list = new ArrayList<Notify >();
        Notify _elem = new Notify();
        cache_notify_list.add( _elem );
    }
    public void     readFrom( JceInputStream _is )
    {
        this.notify_list = (ArrayList<Notify > ) _is.read( cache_notify_list , 0, false);
    }


    public void     writeTo( JceOutputStream _os )
    {
        if ( null != this.notify_list ) 
        	_os.write( this.notify_list, 0 );
    }


    public NotifyResponse( ArrayList<Notify > notify_list) {
    	this.notify_list = notify_list;
    }
}
