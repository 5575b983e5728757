/*
 * An immutable list item holding a main text, a button text and a SectionType, with value equality
 * over those three fields; SectionClickListener picks its action from the ordinal of that type.
 */
package app.transmit.model;

import com.tencent.teamgallery.album.transmit.SectionType;

import app.team.gallery.base.list.ListItem;
import kotlin.jvm.internal.Intrinsics;

public final class SectionBean implements ListItem {
    public final String mainText;
    public final String btnText;
    public final SectionType sectionType;

    /**
     * All three arguments must be non-null; a null one makes checkNotNullParameter throw before
     * any field is set.
     */
    public SectionBean(String mainText, String btnText, SectionType sectionType) {
        Intrinsics.checkNotNullParameter(mainText, "mainText");
        Intrinsics.checkNotNullParameter(btnText, "btnText");
        Intrinsics.checkNotNullParameter(sectionType, "sectionType");
        this.mainText = mainText;
        this.btnText = btnText;
        this.sectionType = sectionType;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SectionBean) {
                SectionBean sectionBean = (SectionBean) other;
                // sectionType is an enum, so areEqual here amounts to identity of the constant.
                if (Intrinsics.areEqual(this.mainText, sectionBean.mainText) && Intrinsics.areEqual(this.btnText, sectionBean.btnText) && Intrinsics.areEqual(this.sectionType, sectionBean.sectionType)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String text = this.mainText;
        int i = 0;
        // The hash folds the three field hashes with factor 31; for example, hashes 2, 3 and 5
        // give (2*31 + 3)*31 + 5 = 2020.
        int result = (text != null ? text.hashCode() : 0) * 31;
        String buttonText = this.btnText;
        int combined = (result + (buttonText != null ? buttonText.hashCode() : 0)) * 31;
        SectionType sectionType = this.sectionType;
        if (sectionType != null) {
            i = sectionType.hashCode();
        }
        return combined + i;
    }

    @Override
    public String toString() {
        // The result renders as SectionBean(mainText=…, btnText=…, sectionType=…) using each
        // field's own toString.
        StringBuilder sb = new StringBuilder("SectionBean(mainText=");
        sb.append(this.mainText);
        sb.append(", btnText=");
        sb.append(this.btnText);
        sb.append(", sectionType=");
        sb.append(this.sectionType);
        sb.append(")");
        return sb.toString();
    }
}
