/*
 * Immutable description of one team member row: id, name, avatar, owner and admin flags, whether
 * the row is the current user, whether a more-menu shows, and menu entries pairing a label with a
 * MenuType. Equality, hashing and string form are value-based over all eight fields.
 */
package app.team.member;

import com.tencent.teamgallery.mine.team.member.MenuType;

import java.util.List;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

public final class MemberBean {
    public final String id;
    public final String name;
    public final String img;
    public final boolean owner;
    public final boolean admin;
    public final boolean me;
    public final boolean showMore;
    public final List<Pair<String, MenuType>> menuList;

    public MemberBean(String id, String name, String img, boolean owner, boolean admin, boolean me, boolean showMore, List<? extends Pair<String, ? extends MenuType>> menuList) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(img, "img");
        Intrinsics.checkNotNullParameter(menuList, "menuList");
        this.id = id;
        this.name = name;
        this.img = img;
        this.owner = owner;
        this.admin = admin;
        this.me = me;
        this.showMore = showMore;
        // The wildcard list is cast to the field's type, not copied, so the bean shares the
        // caller's list and later changes to it show up in equals, hashCode and toString.
        this.menuList = (List<Pair<String, MenuType>>) (List) menuList;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof MemberBean) {
                MemberBean other = (MemberBean) o;
                // The four booleans are compared directly. The list goes through areEqual, which
                // falls to List.equals and so compares entries pair by pair, in order.
                if (Intrinsics.areEqual(this.id, other.id) &&
                    Intrinsics.areEqual(this.name, other.name) &&
                    Intrinsics.areEqual(this.img, other.img) &&
                        this.owner == other.owner &&
                        this.admin == other.admin &&
                        this.me == other.me &&
                        this.showMore == other.showMore &&
                    Intrinsics.areEqual(this.menuList, other.menuList)) {
                    return true;
                }
            }
            return false;
        }
         return true;
    }

    @Override
    public int hashCode() {
        String id = this.id;
        int result = (id != null ? id.hashCode() : 0) * 31;
        String name = this.name;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;
        String img = this.img;
        result = (result + (img != null ? img.hashCode() : 0)) * 31;
        int ownerHash = this.owner ? 1 : 0;
        int adminHash = this.admin ? 1 : 0;
        int meHash = this.me ? 1 : 0;
        int showMoreHash = this.showMore ? 1 : 0;
        // Booleans count as 1 or 0. With owner true and the other three false, this gives (r + 1)
        // * 31^4, where r is the running value from the three strings, before the menu list's hash
        // is added.
        result = ((((result + ownerHash) * 31 + adminHash) * 31 + meHash) * 31 + showMoreHash) * 31;
        List<Pair<String, MenuType>> menuList = this.menuList;
        return result + (menuList != null ? menuList.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MemberBean(id=" + this.id + ", name=" + this.name + ", img=" + this.img + ", owner=" + this.owner + ", admin=" + this.admin + ", me=" + this.me + ", showMore=" + this.showMore + ", menuList=" + this.menuList + ")";
    }
}
