/*
 * Declares a setter that takes a WelfareItemModel and a view-type getter.
 */
package app.ui.listener;

import app.vipcenter.welfare.WelfareItemModel;

public interface PageListener {
    void setListener(WelfareItemModel item);
    int getViewType();
}
