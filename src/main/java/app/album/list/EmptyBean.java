/*
 * List marker carrying one flag; the no-argument constructor yields an instance whose flag is
 * true.
 */
package app.album.list;

import app.team.gallery.base.list.ListItem;

import app.util.AppUtils;

public final class EmptyBean implements ListItem {
    public final boolean empty;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof EmptyBean) {
                EmptyBean that = (EmptyBean)other;
                if (this.empty == that.empty) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Maps true to 1 and false to 0, matching equals, which compares only the flag.
        int value = this.empty ? 1 : 0;
        return value != 0 ? 1 : value;
    }

    @Override
    public String toString() {
        StringBuilder sb = AppUtils.newBuilderOf("EmptyBean(empty=");
        sb.append(this.empty);
        sb.append(")");
        return sb.toString();
    }

    /**
     * When bit 1 is clear the given flag is kept; for example EmptyBean(false, 0) stores false,
     * while EmptyBean(false, 1) stores true.
     */
    public EmptyBean(boolean empty, int mask) {
        // bit 1 of the mask selects the default value
        if ((mask & 1) != 0) {
            empty = true;
        }
        this.empty = empty;
    }

    public EmptyBean() {
        this(false, 1);
    }
}
