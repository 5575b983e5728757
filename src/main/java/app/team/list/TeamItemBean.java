package app.team.list;

import java.util.Objects;

import app.lambda.list.ListItem;

/**
 * Immutable team row. Equality and hash cover all four fields, so a change in any field makes a
 * distinct item.
 */
public final class TeamItemBean implements ListItem {
    public final String id;
    public final String name;
    public final String info;
    public final boolean check;

    public TeamItemBean(String id, String name, String info, boolean check) {
        this.id = id;
        this.name = name;
        this.info = info;
        this.check = check;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TeamItemBean) {
                TeamItemBean other = (TeamItemBean) o;
                if (Objects.equals(id, other.id) && Objects.equals(name, other.name)
                        && Objects.equals(info, other.info) && check == other.check) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0 and each step multiplies by 31. For example, all fields null with
        // check true gives 1.
        int result = (id != null ? id.hashCode() : 0) * 31;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;
        result = (result + (info != null ? info.hashCode() : 0)) * 31;
        return result + (check ? 1 : 0);
    }

    @Override
    public String toString() {
        return "TeamItemBean(id=" + id + ", name=" + name + ", info=" + info + ", check=" + check + ")";
    }
}
