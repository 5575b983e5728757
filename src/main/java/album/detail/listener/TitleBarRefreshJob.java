/*
 * Runnable that passes the activity of its RenameAlbumLambda parent to CommonUtils.hideKeyboard
 * each time it runs, reading the activity at run time rather than at construction.
 */
package album.detail.listener;

import com.tencent.teamgallery.album.R;
import com.tencent.teamgallery.widget.TeamTitleBar;

import app.crash.CommonUtils;

public final class TitleBarRefreshJob implements Runnable {
    public final RenameAlbumLambda parent;

    public TitleBarRefreshJob(RenameAlbumLambda renameAlbumLambda) {
        this.parent = renameAlbumLambda;
    }

    @Override
    public final void run() {
        CommonUtils.hideKeyboard(this.parent.getActivity());
    }
}
