package app.team.gallery.base.list;

/**
 * The row shown instead of an empty list, with the text of the string resource textRes.
 */
public final class EmptyItem implements ListItem {
    public final int textRes;

    public EmptyItem(int textRes) {
        this.textRes = textRes;
    }
}
