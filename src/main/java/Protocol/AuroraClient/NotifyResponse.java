package Protocol.AuroraClient;

import com.qq.taf.jce.JceStruct;

import g.k.b.a.c;
import g.k.b.a.d;

import java.util.ArrayList;

/**
 * A null notify_list means writeTo writes nothing.
 */
public final class NotifyResponse extends JceStruct
{
    public ArrayList<Notify > notify_list = null;

    public NotifyResponse()
    {
    }

    /**
     * Its single Notify element is built when the class loads, and every readFrom call shares it.
     */
    public static ArrayList<Notify > cache_notify_list;
    static 
    {
        cache_notify_list = new ArrayList<Notify >();
        Notify _elem = new Notify();
        cache_notify_list.add( _elem );
    }
    public void     readFrom( c _is )
    {
        this.notify_list = (ArrayList<Notify > ) _is.g( cache_notify_list , 0, false);
    }


    public void     writeTo( d _os )
    {
        if ( null != this.notify_list ) 
        	_os.k( this.notify_list, 0 );
    }


    public NotifyResponse( ArrayList<Notify > notify_list) {
    	this.notify_list = notify_list;
    }
}
