package app.team.list;

import java.util.Objects;

import app.lambda.list.ListItem;

/**
 * Storage header item. Equality compares both strings and the percent.
 */
public final class TeamMainHead implements ListItem {
    public final String usedStr;
    public final String totalStr;
    public final int percent;

    public TeamMainHead(String usedStr, String totalStr, int percent) {
        this.usedStr = usedStr;
        this.totalStr = totalStr;
        this.percent = percent;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TeamMainHead) {
                TeamMainHead other = (TeamMainHead) o;
                if (Objects.equals(usedStr, other.usedStr) && Objects.equals(totalStr, other.totalStr)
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
        // For example, both strings null with percent 42 hashes to 42.
        int result = (usedStr != null ? usedStr.hashCode() : 0) * 31;
        return (result + (totalStr != null ? totalStr.hashCode() : 0)) * 31 + percent;
    }

    @Override
    public String toString() {
        return "TeamMainHead(usedStr=" + usedStr + ", totalStr=" + totalStr + ", percent=" + percent + ")";
    }
}
