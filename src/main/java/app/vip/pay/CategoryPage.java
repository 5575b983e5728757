/*
 * JCE struct for a category page: six strings at tags 0 to 5 and a list of SectionList at tag 6.
 * writeTo skips any null field, and readFrom reads every tag as optional. Each SectionList in turn
 * carries SimpleRecord items, so one readFrom decodes the whole nested tree.
 */
package app.vip.pay;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CategoryPage extends JceStruct	{
    public String name;
    public String icon;
    public String desc;
    public String url;
    public String color;
    public String tag;
    public ArrayList<SectionList> sections;
    /**
     * One sample SectionList that tells the JCE reader the element type of the list at tag 6;
     * shared by all instances, so it must stay unchanged.
     */
    public static ArrayList<SectionList> cache_sections;
    static {
        SectionList section = new SectionList();
        cache_sections = new ArrayList<>();
        cache_sections.add(section);
    }
    public CategoryPage() {
        this.name = "";
        this.icon = "";
        this.desc = "";
        this.url = "";
        this.color = "";
        this.tag = "";
        // sections starts null, so writeTo omits tag 6 until a list is assigned.
        this.sections = null;
    }
    /**
     * Returns a fresh instance with the constructor's defaults.
     */
    public JceStruct newInit() {
        return new CategoryPage();
    }
    

    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
        if (null != name) {
            _os.write(name, 0);
        }
        if (null != icon) {
            _os.write(icon, 1);
        }
        if (null != desc) {
            _os.write(desc, 2);
        }
        if (null != url) {
            _os.write(url, 3);
        }
        if (null != color) {
            _os.write(color, 4);
        }
        if (null != tag) {
            _os.write(tag, 5);
        }
        if (null != sections) {
            _os.write(sections, 6);
        }
    }
    
    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        this.name = _is.readString(0, false);
        this.icon = _is.readString(1, false);
        this.desc = _is.readString(2, false);
        this.url = _is.readString(3, false);
        this.color = _is.readString(4, false);
        this.tag = _is.readString(5, false);
        this.sections = (ArrayList<SectionList>) _is.read(cache_sections, 6, false);
    }
}
