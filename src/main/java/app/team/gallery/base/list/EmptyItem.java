package app.team.gallery.base.list;

/**
 * The row a list shows when it has nothing else; it holds the text to show.
 */
public final class EmptyItem implements ListItem {
    public final int textRes;

    public EmptyItem(int textRes) {
        this.textRes = textRes;
    }
}
