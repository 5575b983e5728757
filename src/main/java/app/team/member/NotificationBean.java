/*
 * Immutable list item for one notification row: id, display name, avatar url, a ready-to-show time
 * string, and the two ButtonBeans that style its action buttons. NotificationAdapter binds these
 * onto rows. Equality, hashing and toString are value-based across all six fields, and the buttons
 * are compared through ButtonBean's own equals.
 */
package app.team.member;

import app.team.gallery.base.list.ListItem;
import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationBean implements ListItem {
    public final String id;
    public final String name;
    public final String img;
    public final String time;
    public final ButtonBean firstButton;
    public final ButtonBean secondButton;

    /**
     * All six arguments are null-checked and the fields are final, so every field stays non-null
     * for the bean's lifetime; first and second are stored as firstButton and secondButton.
     */
    public NotificationBean(String id, String name, String img, String time, ButtonBean first, ButtonBean second) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(img, "img");
        Intrinsics.checkNotNullParameter(time, "time");
        Intrinsics.checkNotNullParameter(first, "first");
        Intrinsics.checkNotNullParameter(second, "second");
        this.id = id;
        this.name = name;
        this.img = img;
        this.time = time;
        this.firstButton = first;
        this.secondButton = second;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof NotificationBean) {
                NotificationBean other = (NotificationBean) o;
                // Two notifications are equal only when every field matches, including both
                // buttons' visibility, text, color and background; a matching id alone is not
                // enough.
                if (Intrinsics.areEqual(this.id, other.id) &&
                    Intrinsics.areEqual(this.name, other.name) &&
                    Intrinsics.areEqual(this.img, other.img) &&
                    Intrinsics.areEqual(this.time, other.time) &&
                    Intrinsics.areEqual(this.firstButton, other.firstButton) &&
                    Intrinsics.areEqual(this.secondButton, other.secondButton)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same 31-multiplier chain as ButtonBean and folds in each button's own hashCode,
        // so beans equal under equals hash alike.
        String id = this.id;
        int result = (id != null ? id.hashCode() : 0) * 31;
        String name = this.name;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;
        String img = this.img;
        result = (result + (img != null ? img.hashCode() : 0)) * 31;
        String time = this.time;
        result = (result + (time != null ? time.hashCode() : 0)) * 31;
        ButtonBean button = this.firstButton;
        result = (result + (button != null ? button.hashCode() : 0)) * 31;
        button = this.secondButton;
        return result + (button != null ? button.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The labels print first= and second= for the firstButton and secondButton fields.
        return AppUtils.newBuilderOf("NotificationBean(id=").append(this.id).append(", name=").append(this.name).append(", img=").append(this.img).append(", time=").append(this.time).append(", first=").append(this.firstButton).append(", second=").append(this.secondButton).append(")").toString();
    }
}
