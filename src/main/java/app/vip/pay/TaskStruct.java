/*
 * JCE struct pairing a required PrivilegeRightInfo at tag 0 with a required int count at tag 1.
 */
package app.vip.pay;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TaskStruct extends JceStruct {
    /**
     * Static prototype that read uses to decode the tag-0 struct. It is shared by all instances
     * and not reassigned by this class.
     */
    public static PrivilegeRightInfo defaultTask = new PrivilegeRightInfo();
    public PrivilegeRightInfo task = null;
    public int count = 0;

    public TaskStruct() {
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.task = (PrivilegeRightInfo)jceInputStream.read(defaultTask, 0, true);
        this.count = jceInputStream.read(this.count, 1, true);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.task, 0);
        jceOutputStream.write(this.count, 1);
    }

    public TaskStruct(PrivilegeRightInfo privilegeRightInfo, int n) {
        this.task = privilegeRightInfo;
        this.count = n;
    }
}
