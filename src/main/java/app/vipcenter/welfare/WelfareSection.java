/*
 * A titled group of WelfareItemModel entries.
 */
package app.vipcenter.welfare;

import java.util.List;

public class WelfareSection {
    public String title;
    public List<WelfareItemModel> items;
}
