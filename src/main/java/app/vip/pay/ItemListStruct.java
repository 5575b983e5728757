/*
 * JCE struct pairing an int type at tag 0 with a list of CategoryPage at tag 1. The static
 * one-element list serves as the prototype when reading, and writeTo skips each field left at its
 * default.
 */
package app.vip.pay;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ItemListStruct extends JceStruct {
    /**
     * Prototype list with one CategoryPage that readObject uses to learn the element type of tag
     * 1; it is shared by every instance.
     */
    public static ArrayList<CategoryPage> items;
    public ArrayList<CategoryPage> itemList = null;
    public int type = 0;

    static {
        ArrayList<CategoryPage> arrayList = new ArrayList<>();
        items = arrayList;
        arrayList.add(new CategoryPage());
    }

    @Override // com.qq.taf.jce.JceStruct
    public JceStruct newInit() {
        return new ItemListStruct();
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.readInt(this.type, 0, false);
        this.itemList = (ArrayList) jceInputStream.readObject(items, 1, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        int i = this.type;
        // A zero type is the default, so the tag is omitted.
        if (i != 0) {
            jceOutputStream.writeInt(i, 0);
        }
        ArrayList<CategoryPage> arrayList = this.itemList;
        // A null list writes nothing for tag 1.
        if (arrayList != null) {
            jceOutputStream.writeCollection(arrayList, 1);
        }
    }
}
