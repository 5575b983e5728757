/*
 * Turns a storage-usage percentage from an observed value into a storage board on the team main
 * view, or takes that board away when usage is low. The value must be an Integer. Three thresholds
 * choose the board's level, message and status, and the board is shown through the view's
 * teamBoard.
 */
package app.team.list;

import androidx.lifecycle.Observer;

import com.tencent.teamgallery.base.BaseActivity;
import com.tencent.teamgallery.widget.TeamBoard;

public final class StorageBoardObserver implements Observer<Object> {
    public final TeamMainView boardHelper;
    public final BaseActivity activity;

    @Override
    public final void onChanged(Object value) {
        TeamMainView boardHelper = this.boardHelper;
        // percentage of the team storage already in use
        Integer usage = (Integer) value;

        TeamBoard.BoardBean storageBoard;
        // The checks run from the highest threshold down, so 95 matches the 90 branch and not 80.
        // Any value of 100 or more, such as 120, gets level 100 and WARN status. usage.intValue()
        // unboxes, so a null value throws NullPointerException.
        if (usage.intValue() >= 100) {
            storageBoard = boardHelper.createStorageBoard(activity, 100,"存储空间已满，点击为团队扩容", TeamBoard.BoardStatus.WARN);
        } else if (usage.intValue() >= 90) {
            storageBoard = boardHelper.createStorageBoard(activity, 90,"存储空间少于10%，点击为团队扩容", TeamBoard.BoardStatus.NORMAL);
        } else if (usage.intValue() >= 80) {
            storageBoard = boardHelper.createStorageBoard(activity, 80,"存储空间少于20%，点击为团队扩容", TeamBoard.BoardStatus.NORMAL);
        } else {
            storageBoard = null;
        }
        // Below 80 no board is built, so the board keyed "storage" is removed instead of shown.
        if (storageBoard != null) {
            boardHelper.teamBoard.showBoard(storageBoard);
        } else {
            boardHelper.teamBoard.removeBoard("storage");
        }
    }

    public StorageBoardObserver(TeamMainView boardHelper, BaseActivity activity) {
        this.boardHelper = boardHelper;
        this.activity = activity;
    }
}
