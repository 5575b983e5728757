/*
 * A recursive JCE node whose fields sit in separate tag ranges: var_value at 10, method_param_list
 * at 20, the class_ fields at 30 to 32, the container_ fields at 40 to 42, builtin_value at 50 and
 * the event_ fields at 60 to 61. Only member_type at tag 0 is read as required. Every other field
 * is optional on read and written only when it is non-null or nonzero. Because several lists and
 * maps hold ClassDefine itself, the static prototypes contain ClassDefine instances, and compareTo
 * orders two nodes by their var_value.
 */
package Protocol.GodWillEvent;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ClassDefine
        extends JceStruct
        implements Comparable<ClassDefine> {
    public static Variable cache_var_value = new Variable();
    public static ArrayList<ClassDefine> cache_method_param_list = new ArrayList();
    public static Map<String, ClassDefine> cache_class_field_map;
    public static Map<ClassDefine, ClassDefine> cache_container_kv;
    public static ArrayList<ClassDefine> cache_container_arr;
    public static Builtin cache_builtin_value;
    public static Map<String, ClassDefine> cache_event_param_map;
    public int member_type = 0;
    public long member_option = 0L;
    public Variable var_value = null;
    public ArrayList<ClassDefine> method_param_list = null;
    public String class_type_uuid = "";
    public String class_type_name = "";
    public Map<String, ClassDefine> class_field_map = null;
    public int container_type = 0;
    public Map<ClassDefine, ClassDefine> container_kv = null;
    public ArrayList<ClassDefine> container_arr = null;
    public Builtin builtin_value = null;
    public int event_type = 0;
    public Map<String, ClassDefine> event_param_map = null;

    @Override
    public void readFrom(JceInputStream paramJceInputStream) {
        // member_type is the only field read as required; every other read passes false.
        this.member_type = paramJceInputStream.readInt(this.member_type, 0, true);
        // Absent numeric tags keep the current field value, so member_option, container_type and
        // event_type come back as 0 on a fresh instance.
        this.member_option = paramJceInputStream.readLong(this.member_option, 1, false);
        this.var_value = ((Variable) paramJceInputStream.readStruct(cache_var_value, 10, false));
        this.method_param_list = ((ArrayList) paramJceInputStream.readObject(cache_method_param_list, 20, false));
        this.class_type_uuid = paramJceInputStream.readString(30, false);
        this.class_type_name = paramJceInputStream.readString(31, false);
        this.class_field_map = ((Map) paramJceInputStream.readObject(cache_class_field_map, 32, false));
        this.container_type = paramJceInputStream.readInt(this.container_type, 40, false);
        this.container_kv = ((Map) paramJceInputStream.readObject(cache_container_kv, 41, false));
        this.container_arr = ((ArrayList) paramJceInputStream.readObject(cache_container_arr, 42, false));
        this.builtin_value = ((Builtin) paramJceInputStream.readStruct(cache_builtin_value, 50, false));
        this.event_type = paramJceInputStream.readInt(this.event_type, 60, false);
        this.event_param_map = ((Map) paramJceInputStream.readObject(cache_event_param_map, 61, false));
    }

    @Override
    public void writeTo(JceOutputStream paramJceOutputStream) {
        // member_type is always written to satisfy the required read, while member_option,
        // container_type and event_type are left out when 0. For example, a node with member_type
        // 2 and every other field at its default emits only tags 0, 30 and 31, the last two
        // holding the empty strings.
        paramJceOutputStream.writeInt(this.member_type, 0);
        if (0L != this.member_option) {
            paramJceOutputStream.writeLong(this.member_option, 1);
        }
        if (this.var_value != null) {
            paramJceOutputStream.writeStruct(this.var_value, 10);
        }
        if (this.method_param_list != null) {
            paramJceOutputStream.writeCollection(this.method_param_list, 20);
        }
        if (this.class_type_uuid != null) {
            paramJceOutputStream.writeString(this.class_type_uuid, 30);
        }
        if (this.class_type_name != null) {
            paramJceOutputStream.writeString(this.class_type_name, 31);
        }
        if (this.class_field_map != null) {
            paramJceOutputStream.writeMap(this.class_field_map, 32);
        }
        if (0 != this.container_type) {
            paramJceOutputStream.writeInt(this.container_type, 40);
        }
        if (this.container_kv != null) {
            paramJceOutputStream.writeMap(this.container_kv, 41);
        }
        if (this.container_arr != null) {
            paramJceOutputStream.writeCollection(this.container_arr, 42);
        }
        if (this.builtin_value != null) {
            paramJceOutputStream.writeStruct(this.builtin_value, 50);
        }
        if (0 != this.event_type) {
            paramJceOutputStream.writeInt(this.event_type, 60);
        }
        if (this.event_param_map != null) {
            paramJceOutputStream.writeMap(this.event_param_map, 61);
        }
    }

    static {
        // The field initializers for cache_var_value and cache_method_param_list appear before
        // this block and so run first, which means the list already exists when it is filled here.
        // Building ClassDefine instances during this class's own static initialization works
        // because only instance fields are set up by each constructor call.
        cache_method_param_list.add(new ClassDefine());
        cache_class_field_map = new HashMap<String, ClassDefine>();
        cache_class_field_map.put("", new ClassDefine());
        cache_container_kv = new HashMap<ClassDefine, ClassDefine>();
        // The single pair of ClassDefine key and ClassDefine value tells the reader to decode both
        // keys and values of container_kv as ClassDefine.
        cache_container_kv.put(new ClassDefine(), new ClassDefine());
        cache_container_arr = new ArrayList<ClassDefine>();
        cache_container_arr.add(new ClassDefine());
        cache_builtin_value = new Builtin();
        cache_event_param_map = new HashMap<String, ClassDefine>();
        cache_event_param_map.put("", new ClassDefine());
    }

    @Override
    public int compareTo(ClassDefine other) {
        int ret;
        ret = 0;
        // The result is exactly Variable's comparison of the two var_value fields; both return
        // paths give the same ret.
        if (0 == (ret = this.var_value.compareTo(other.var_value))) {
            return ret;
        }

        return ret;
    }

    @Override
    public JceStruct newInit() {
        return new ClassDefine();
    }
}
