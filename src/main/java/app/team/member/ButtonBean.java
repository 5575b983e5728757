/*
 * Immutable value holding the look of one notification button: a visibility flag, its label, text
 * color and background drawable, with value-based equality, hashing and string form.
 */
package app.team.member;

import android.graphics.drawable.Drawable;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonBean {
    public final int visibility;
    public final String text;
    public final int color;
    public final Drawable background;

    public ButtonBean(int visibility, String text, int color, Drawable background) {
        // text and background are rejected when null and the fields are final, so the null
        // branches in hashCode and equals never see a null for these two.
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(background, "background");
        this.visibility = visibility;
        this.text = text;
        this.color = color;
        this.background = background;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ButtonBean) {
                ButtonBean other = (ButtonBean) o;
                if (this.visibility == other.visibility &&
                    Intrinsics.areEqual(this.text, other.text) &&
                        this.color == other.color &&
                    Intrinsics.areEqual(this.background, other.background)) {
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
        // Folds the four fields in declaration order with multiplier 31, so two beans equal under
        // equals always hash alike. Example: with visibility 8 the chain starts at 8 * 31 = 248,
        // before the text hash is added.
        int result = this.visibility * 31;
        String text = this.text;
        int combined = (result + (text != null ? text.hashCode() : 0)) * 31 + this.color;
        Drawable background = this.background;
        return combined * 31 + (background != null ? background.hashCode() : 0);
    }

    @Override
    public String toString() {
        return AppUtils.newBuilderOf("ButtonBean(visibility=").append(this.visibility).append(", text=").append(this.text).append(", color=").append(this.color).append(", background=").append(this.background).append(")").toString();
    }
}
