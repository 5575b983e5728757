package app.vip.pay;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Numbers 0 to 6 match between writeTo and readFrom. Null strings and null sections are skipped
 * when writing.
 */
public final class CategoryPage extends JceStruct	{
    public String name;
    public String icon;
    public String desc;
    public String url;
    public String color;
    public String tag;
    public ArrayList<SectionList> sections;
    /**
     * This single shared element is passed to readFrom for the list at number 6. Instances share
     * it, so do not modify it.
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
        this.sections = null;
    }
    public JceStruct newInit() {
        return new CategoryPage();
    }
    

    public void writeTo(g.k.b.a.d _os)
    {
        if (null != name) {
            _os.j(name, 0);
        }
        if (null != icon) {
            _os.j(icon, 1);
        }
        if (null != desc) {
            _os.j(desc, 2);
        }
        if (null != url) {
            _os.j(url, 3);
        }
        if (null != color) {
            _os.j(color, 4);
        }
        if (null != tag) {
            _os.j(tag, 5);
        }
        if (null != sections) {
            _os.k(sections, 6);
        }
    }
    
    public void readFrom(g.k.b.a.c _is)
    {
        this.name = _is.l(0, false);
        this.icon = _is.l(1, false);
        this.desc = _is.l(2, false);
        this.url = _is.l(3, false);
        this.color = _is.l(4, false);
        this.tag = _is.l(5, false);
        this.sections = (ArrayList<SectionList>) _is.g(cache_sections, 6, false);
    }
}
