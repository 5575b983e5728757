package app.team.gallery.base.list;

/**
 * A row of a MultiAdapter list; the row's class picks the ViewHolderFactory that shows it.
 */
public interface ListItem {
}
