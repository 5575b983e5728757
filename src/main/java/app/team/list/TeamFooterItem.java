/*
 * Marker list item with no data; its type alone selects the footer row.
 */
package app.team.list;

import app.team.gallery.base.list.ListItem;

public final class TeamFooterItem implements ListItem {
}
