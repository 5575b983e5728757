/*
 * A JCE struct of two strings and two longs at tags 0 to 3, all optional on read; readFrom and
 * writeTo must keep these tags in step.
 */
package Protocol.AuroraClientV2;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class SCNotifyAppIcon
        extends JceStruct {
    public String work_id = "";
    public String report_key = "";
    public long business_id = 0L;
    public long icon_id = 0L;

    public SCNotifyAppIcon() {
    }

    public SCNotifyAppIcon(String work_id, String report_key, long business_id, long icon_id) {
        this.work_id = work_id;
        this.report_key = report_key;
        this.business_id = business_id;
        this.icon_id = icon_id;
    }

    @Override
    public void readFrom(JceInputStream paramJceInputStream) {
        this.work_id = paramJceInputStream.readString(0, false);
        this.report_key = paramJceInputStream.readString(1, false);
        // The current field value is the fallback when a tag is absent, so business_id and icon_id
        // read back as 0 on a fresh instance.
        this.business_id = paramJceInputStream.readLong(this.business_id, 2, false);
        this.icon_id = paramJceInputStream.readLong(this.icon_id, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream paramJceOutputStream) {
        // Both strings are skipped when null, while both longs are always written, zero included.
        if (this.work_id != null) {
            paramJceOutputStream.writeString(this.work_id, 0);
        }
        if (this.report_key != null) {
            paramJceOutputStream.writeString(this.report_key, 1);
        }
        paramJceOutputStream.writeLong(this.business_id, 2);
        paramJceOutputStream.writeLong(this.icon_id, 3);
    }
}
