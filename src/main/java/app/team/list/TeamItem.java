/*
 * A value-typed list row for one team: its id, name, info text and whether it is checked. Both
 * equals and hashCode use all four fields, so rows that match on every field count as equal and
 * hash alike.
 */
package app.team.list;

import java.util.Objects;

import app.team.gallery.base.list.ListItem;

public final class TeamItem implements ListItem {
    public final String teamId;
    public final String teamName;
    public final String teamInfo;
    public final boolean checked;

    public TeamItem(String teamId, String teamName, String teamInfo, boolean checked) {
        this.teamId = teamId;
        this.teamName = teamName;
        this.teamInfo = teamInfo;
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        // Only the same reference or another TeamItem with all four fields equal gives true;
        // Objects.equals lets two null strings match.
        if (this != o) {
            if (o instanceof TeamItem) {
                TeamItem other = (TeamItem) o;
                if (Objects.equals(teamId, other.teamId) && Objects.equals(teamName, other.teamName)
                        && Objects.equals(teamInfo, other.teamInfo) && checked == other.checked) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each null string adds 0. For example, with all three strings null and checked true:
        // 0*31=0, (0+0)*31=0, (0+0)*31=0, then 0+1 gives 1.
        int result = (teamId != null ? teamId.hashCode() : 0) * 31;
        result = (result + (teamName != null ? teamName.hashCode() : 0)) * 31;
        result = (result + (teamInfo != null ? teamInfo.hashCode() : 0)) * 31;
        return result + (checked ? 1 : 0);
    }

    @Override
    public String toString() {
        return "TeamItem(teamId=" + teamId + ", teamName=" + teamName + ", teamInfo=" + teamInfo + ", checked=" + checked + ")";
    }
}
