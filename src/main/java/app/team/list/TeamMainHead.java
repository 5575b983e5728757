/*
 * Immutable list item holding used and total storage text plus a percent, with value equality and
 * hashing over all three fields.
 */
package app.team.list;

import java.util.Objects;

import app.team.gallery.base.list.ListItem;

public final class TeamMainHead implements ListItem {
    public final String usedText;
    public final String totalText;
    public final int percent;

    public TeamMainHead(String usedText, String totalText, int percent) {
        this.usedText = usedText;
        this.totalText = totalText;
        this.percent = percent;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TeamMainHead) {
                TeamMainHead other = (TeamMainHead) o;
                // Objects.equals treats two null strings as equal, so heads with the same nulls
                // match.
                if (Objects.equals(usedText, other.usedText) && Objects.equals(totalText, other.totalText)
                        && percent == other.percent) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Null strings contribute 0 before each multiply by 31, so two null strings and a percent
        // of 5 hash to 5.
        int result = (usedText != null ? usedText.hashCode() : 0) * 31;
        return (result + (totalText != null ? totalText.hashCode() : 0)) * 31 + percent;
    }

    @Override
    public String toString() {
        return "TeamMainHead(usedText=" + usedText + ", totalText=" + totalText + ", percent=" + percent + ")";
    }
}
