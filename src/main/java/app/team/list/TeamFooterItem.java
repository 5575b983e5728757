package app.team.list;

import app.lambda.adapter.ListItem;

/**
 * Marker item with no fields. Its only role is to select the footer row.
 */
public final class TeamFooterItem implements ListItem {
}
