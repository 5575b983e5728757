/*
 * List item for an album header holding a title, a photo count and member names. Equality covers
 * all three fields, and hashing combines them in a fixed order.
 */
package album.detail.listener;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

import app.team.gallery.base.list.ListItem;
import app.util.AppUtils;

public final class HeadBean implements ListItem {
    public final String title;
    public final List<String> members;
    public final int photoNum;

    public HeadBean(String title, int photoNum, List<String> members) {
        Intrinsics.checkNotNullParameter(title, "title");
        // Title and members must be non-null, and either null throws at construction; photoNum is
        // taken as given with no range check.
        Intrinsics.checkNotNullParameter(members, "members");
        this.title = title;
        this.photoNum = photoNum;
        this.members = members;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HeadBean)) {
            return false;
        }
        HeadBean headBean = (HeadBean) obj;
        return Intrinsics.areEqual(this.title, headBean.title) && this.photoNum == headBean.photoNum && Intrinsics.areEqual(this.members, headBean.members);
    }

    @Override
    public int hashCode() {
        String str = this.title;
        int i = 0;
        // Fields are combined in the order title, photoNum, members with multiplier 31. For a
        // title hash of 5, photoNum 3 and a members hash of 2, this gives ((5*31)+3)*31+2 =
        // 158*31+2 = 4900.
        int hashCode = (((str != null ? str.hashCode() : 0) * 31) + this.photoNum) * 31;
        List<String> list = this.members;
        if (list != null) {
            i = list.hashCode();
        }
        return hashCode + i;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder p2 = AppUtils.newBuilderOf("HeadBean(title=");
        p2.append(this.title);
        p2.append(", photoNum=");
        p2.append(this.photoNum);
        p2.append(", members=");
        p2.append(this.members);
        p2.append(")");
        return p2.toString();
    }
}
