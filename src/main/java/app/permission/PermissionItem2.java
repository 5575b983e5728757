/*
 * Holds one row of a permission list: a numeric id, a title, a description and a changeable
 * enabled flag. Equality and hashing use all four fields, and toString prints them under the
 * labels id, name, desc and open.
 */
package app.permission;

import kotlin.jvm.internal.Intrinsics;

import app.util.AppUtils;

public final class PermissionItem2 {

    public final int itemId;
    public final String title;
    public final String description;
    /**
     * Not final, so it can change after construction. Because equals and hashCode read it,
     * changing it on an item already stored in a hash-based collection leaves that item filed
     * under its old hash.
     */
    public boolean enabled;

    public PermissionItem2(int itemId, String title, String description, boolean enabled) {
        Intrinsics.checkNotNullParameter(title, "name");
        Intrinsics.checkNotNullParameter(description, "desc");
        this.itemId = itemId;
        this.title = title;
        this.description = description;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PermissionItem2) {
                PermissionItem2 other = (PermissionItem2) obj;
                if (itemId == other.itemId && Intrinsics.areEqual(title, other.title) && Intrinsics.areEqual(description, other.description) && enabled == other.enabled) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in order with multiplier 31. For example, id 2 with both strings
        // hashing to 0 and enabled true gives ((2*31)*31)*31+1 = 59583.
        int hashContribution = itemId * 31;
        String str = this.title;
        hashContribution = (hashContribution + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.description;
        hashContribution = (hashContribution + (str2 != null ? str2.hashCode() : 0)) * 31;
        return hashContribution + (enabled ? 1 : 0);
    }

    @Override
    public String toString() {
        return AppUtils.newBuilderOf("PermissionItem(id=").append(itemId).append(", name=").append(title).append(", desc=").append(description)
            .append(", open=").append(enabled).append(")").toString();
    }
}
