/*
 * JCE struct for a section with a title, a subtitle and a list of SimpleRecord at tags 1 to 3,
 * with no tag 0. Null fields are skipped on write, and every tag is optional on read.
 */
package app.vip.pay;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SectionList extends JceStruct	{
    public String title;
    public String subtitle;
    public ArrayList<SimpleRecord> items;
    /**
     * One sample SimpleRecord that gives the JCE reader the list's element type for tag 3; shared
     * by all instances, so it must stay unchanged.
     */
    public static ArrayList<SimpleRecord> cache_items;
    static {
        SimpleRecord temp = new SimpleRecord();
        cache_items = new ArrayList<SimpleRecord>();
        cache_items.add(temp);
    }
    public SectionList() {
        this.title = "";
        this.subtitle = "";
        // items starts null, so writeTo omits tag 3 until a list is assigned.
        this.items = null;
    }
    public JceStruct newInit() {
        return new SectionList();
    }
    

    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
        if (null != this.title) {
            _os.write(this.title, 1);
        }
        if (null != this.subtitle) {
            _os.write(this.subtitle, 2);
        }
        if (null != this.items) {
            _os.write(this.items, 3);
        }
    }

    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        this.title = _is.readString(1, false);
        this.subtitle = _is.readString(2, false);
        this.items = (ArrayList<SimpleRecord>) _is.read(cache_items, 3, false);
    }
}
