package app.team.gallery.base.list;

/**
 * One row of a MultiListAdapter; its class picks the ViewHolderFactory that shows it.
 */
public interface ListItem {
}
