/*
 * JCE struct for a titled link with a start and an end time stored as longs, at tags 0 to 3.
 */
package app.vip.pay;

import com.qq.taf.jce.JceStruct;

public final class SimpleRecord extends JceStruct	{
    public String title;
    public String url;
    public long startTime;
    public long endTime;
    public SimpleRecord() {
        this.title = "";
        this.url = "";
        this.startTime = 0;
        this.endTime = 0;
    }
    public JceStruct newInit() {
        return new SimpleRecord();
    }


    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
        if (null != this.title) {
            _os.write(this.title, 0);
        }
        if (null != this.url) {
            _os.write(this.url, 1);
        }
        // A time of 0 is not written, so 0 and an absent tag read back alike.
        if (0 != this.startTime) {
            _os.write(this.startTime, 2);
        }
        if (0 != this.endTime) {
            _os.write(this.endTime, 3);
        }
    }

    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        this.title = _is.readString(0, false);
        this.url = _is.readString(1, false);
        // Passing the current value means an absent tag leaves the field unchanged, which is 0 on
        // a fresh instance.
        this.startTime = _is.read(this.startTime, 2, false);
        this.endTime = _is.read(this.endTime, 3, false);
    }
}
