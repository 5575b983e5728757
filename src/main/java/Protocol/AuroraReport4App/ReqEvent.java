/*
 * A request body carrying a list of EventItem records under tag 0, optional in both directions. A
 * null item_list is not written, and readFrom decodes the list against a one-element EventItem
 * prototype.
 */
package Protocol.AuroraReport4App;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class ReqEvent
        extends JceStruct {
    public static ArrayList<EventItem> cache_item_list = new ArrayList();
    public ArrayList<EventItem> item_list = null;

    @Override
    public void readFrom(JceInputStream paramJceInputStream) {
        this.item_list = ((ArrayList) paramJceInputStream.readObject(cache_item_list, 0, false));
    }

    @Override
    public void writeTo(JceOutputStream paramJceOutputStream) {
        if (this.item_list != null) {
            paramJceOutputStream.writeCollection(this.item_list, 0);
        }
    }

    static {
        // The single empty EventItem only marks the element type for decoding.
        EventItem localEventItem = new EventItem();
        cache_item_list.add(localEventItem);
    }

    @Override
    public JceStruct newInit() {
        return new ReqEvent();
    }
}
