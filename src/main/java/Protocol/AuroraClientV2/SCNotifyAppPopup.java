/*
 * Wraps a list of Notify records under tag 0, its only field, which is required on read and always
 * written.
 */
package Protocol.AuroraClientV2;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class SCNotifyAppPopup
        extends JceStruct {
    /**
     * A prototype list holding one empty Notify, added in the static block, so that the reader
     * decodes each element as a Notify struct.
     */
    public static ArrayList<Notify> cache_notify_list = new ArrayList();
    public ArrayList<Notify> notify_list = null;

    public SCNotifyAppPopup() {
    }

    public SCNotifyAppPopup(ArrayList<Notify> notify_list) {
        this.notify_list = notify_list;
    }

    @Override
    public void readFrom(JceInputStream paramJceInputStream) {
        this.notify_list = ((ArrayList) paramJceInputStream.readObject(cache_notify_list, 0, true));
    }

    @Override
    public void writeTo(JceOutputStream paramJceOutputStream) {
        // There is no null check here, so notify_list must be set before writing; this matches the
        // required read at tag 0.
        paramJceOutputStream.writeCollection(this.notify_list, 0);
    }

    static {
        Notify localNotify = new Notify();
        cache_notify_list.add(localNotify);
    }
}
