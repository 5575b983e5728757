/*
 * Immutable description of text to draw. It holds the string, its x and y position, fontSizePx, a
 * colour given as four separate red, green, blue and alpha ints, and a font name. Both strings are
 * checked for null on construction. Equality, hashing and toString cover all nine fields.
 */
package image.option;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class TextOption {
    public final int alpha;
    public final int blue;

    public final String fontName;
    public final int fontSizePx;
    public final int green;
    public final int red;

    public final String text;
    public final int x;
    public final int y;

    public TextOption(String text, int x, int y, int fontSizePx, int red, int green, int blue, int alpha, String fontName) {
        // Throws at once, naming the parameter, if text or fontName is null, so both fields are
        // non-null afterwards.
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(fontName, "fontName");
        this.text = text;
        this.x = x;
        this.y = y;
        this.fontSizePx = fontSizePx;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        this.fontName = fontName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TextOption) {
                TextOption textOption = (TextOption) obj;
                // Strings are compared with Intrinsics.areEqual, which is a null-safe equals; the
                // ints are compared with ==. A single differing field makes the two options
                // unequal.
                if (Intrinsics.areEqual(this.text, textOption.text) && this.x == textOption.x && this.y == textOption.y && this.fontSizePx == textOption.fontSizePx && this.red == textOption.red && this.green == textOption.green && this.blue == textOption.blue && this.alpha == textOption.alpha && Intrinsics.areEqual(this.fontName, textOption.fontName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.text;
        int i = 0;
        // Folds the fields in declaration order, text first and fontName last. Each step
        // multiplies the running total by 31 and adds the next field's value. A null string would
        // contribute 0.
        int hashCode = (((((((((((((((str != null ? str.hashCode() : 0) * 31) + this.x) * 31) + this.y) * 31) + this.fontSizePx) * 31) + this.red) * 31) + this.green) * 31) + this.blue) * 31) + this.alpha) * 31;
        String str2 = this.fontName;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        // The printed prefix is "Text(", not the class name.
        StringBuilder sb = AppUtils.newBuilderOf("Text(text=");
        sb.append(this.text);
        sb.append(", x=");
        sb.append(this.x);
        sb.append(", y=");
        sb.append(this.y);
        sb.append(", fontSizePx=");
        sb.append(this.fontSizePx);
        sb.append(", r=");
        sb.append(this.red);
        sb.append(", g=");
        sb.append(this.green);
        sb.append(", b=");
        sb.append(this.blue);
        sb.append(", a=");
        sb.append(this.alpha);
        sb.append(", fontName=");
        return AppUtils.appendStringAndFinish(sb, this.fontName, ")");
    }
}
