/*
 * JCE struct holding a required int total at tag 0 and a required list of WelfareItemStruct at tag
 * 1.
 */
package app.vip.pay;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ItemListStruct2 extends JceStruct {
    public static ArrayList<WelfareItemStruct> defaultItems;
    public int total = 0;
    public ArrayList<WelfareItemStruct> items = null;

    static {
        // This one-element list is the prototype JceInputStream.read uses to learn the element
        // type when decoding tag 1. It is static and shared by every instance.
        ItemListStruct2.defaultItems = new ArrayList();
        ItemListStruct2.defaultItems.add(new WelfareItemStruct());
    }

    public ItemListStruct2() {
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.total = jceInputStream.read(this.total, 0, true);
        this.items = (ArrayList<WelfareItemStruct>)jceInputStream.read(ItemListStruct2.defaultItems, 1, true);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.total, 0);
        jceOutputStream.write(this.items, 1);
    }

    public ItemListStruct2(int total, ArrayList<WelfareItemStruct> arrayList) {
        this.total = total;
        this.items = arrayList;
    }
}
