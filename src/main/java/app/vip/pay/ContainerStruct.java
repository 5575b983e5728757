/*
 * Wraps one ItemListStruct as a JCE struct at tag 0, decoding it as an optional tag and writing it
 * only when the field is set.
 */
package app.vip.pay;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ContainerStruct extends JceStruct {

    public ItemListStruct data = null;

    @Override
    public JceStruct newInit() {
        return new ContainerStruct();
    }

    @Override
    public void readFrom(JceInputStream jceinputstream) {
        // Tag 0 is optional, so a stream without it still decodes; defaultData is passed to read
        // as the template for the nested struct type.
        this.data = (ItemListStruct) jceinputstream.read(defaultData, 0, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream) {
        // A null data field leaves tag 0 out of the output entirely.
        if (this.data != null) {
            jceoutputstream.write(data, 0);
        }
    }

    public static ItemListStruct defaultData = new ItemListStruct();

    public ContainerStruct() {

    }
}
