/*
 * Reacts to each emission by deciding whether the read-only album notice appears on the owner's
 * TeamBoard, then reporting whether the current team can use the cloud album.
 */
package app.team.list;

import androidx.lifecycle.Observer;

import app.gallavia.GallaViaUploadController;
import com.tencent.mmkv.MMKV;
import com.tencent.teamgallery.widget.TeamBoard;

public final class AlbumPermissionObserver implements Observer<Object> {
    public final TeamMainView owner;

    public AlbumPermissionObserver(TeamMainView owner) {
        this.owner = owner;
    }

    /**
     * The emitted value is ignored; both decisions come only from the stored flag and the view
     * model.
     */
    @Override
    public final void onChanged(Object value) {
        //获取是否已展示过边框
        boolean shown = MMKV.mmkvWithID("default_name_mmkv", 2).getBoolean("SHOW_ALBUM_PERMISSION", false);
        //生成要显示的边框内容
        TeamBoard.BoardBean board = new TeamBoard.BoardBean(
                "当前只能查看相册，可联系管理员开通编辑权限",
                TeamBoard.BoardStatus.NORMAL,
                TeamBoard.BoardPriority.MIDDLE,
                "album_permission",
                owner.boardStyle.getTeamName(),
                null,
                null,
                AlbumPermissionClickListener.INSTANCE);
        // The notice shows only while the flag is unset and the cloud album is unavailable;
        // otherwise the board keyed album_permission is removed.
        if (!shown && !owner.viewModel.canUseCloudAlbum()) {
            owner.teamBoard.showBoard(board);
        } else {
            owner.teamBoard.removeBoard("album_permission");
        }

        if (owner.viewModel.canUseCloudAlbum()) {
            GallaViaUploadController.addItem(1600093);//有相册管理权限
        } else {
            GallaViaUploadController.addItem(1600092);//无相册管理权限
        }
    }
}
