/*
 * Carries a result type at tag 0 and an optional list of PrivilegeDetail at tag 1, both read as
 * optional fields.
 */
package app.vip.pay;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * A result type at tag 0 and a list of PrivilegeDetail at tag 1.
 */
public final class PrivilegeListResponse extends JceStruct {
    /**
     * The one sample element tells the JCE reader which type to build for each list entry; it is
     * never returned as data.
     */
    public static ArrayList<PrivilegeDetail> defaultItems = new ArrayList<>();

    static {
        defaultItems.add(new PrivilegeDetail());
    }

    public int type = 0;
    public ArrayList<PrivilegeDetail> items = null;

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, false);
        this.items = (ArrayList<PrivilegeDetail>) jceInputStream.read(defaultItems, 1, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        // A null list is left out of the output rather than written empty.
        if (this.items != null) {
            jceOutputStream.write(this.items, 1);
        }
    }
}
