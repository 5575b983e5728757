/*
 * Handles the server's result for making one photo the album cover. The select-all state is
 * cleared in every case. On success the selection is cleared, the photo's unionID is saved as the
 * album's cover in MMKV, and the image list is reapplied and rebuilt.
 */
package album.detail.listener

import app.toast.TipToastUtils
import com.tencent.mmkv.MMKV
import com.tencent.teamgallery.album.detail.AlbumDetailViewModel
import com.tencent.teamgallery.common.TeamCode
import com.tencent.teamgallery.widget.toast.TipType

/**
 * Show tips once the server responded.
 */
internal class SetCoverResultLambda(
        val model: AlbumDetailViewModel,
        val item: PhotoBean
) : (Int) -> Unit {

    override fun invoke(resultCode: Int) {
        model.selectAllState.value = false
        if (resultCode == TeamCode.SUCC.code) {
            model.selectAll(false)
            TipToastUtils.showTip("更换成功", TipType.TYPE_GREEN)
            // Example: for album uin A, the photo's unionID is stored under "album_album_cover_A".
            MMKV.mmkvWithID("default_name_mmkv", 2).putString("album_album_cover_" + model.albumUin, item.photo.unionID)
            // The photos are taken back out of the current items and reapplied, so the list is
            // rebuilt with the new cover key in place.
            model.applyCloudImages(model.imageItems?.map { it.photo })
            model.updateItems()
        } else {
            TipToastUtils.showTip(TeamCode.to(resultCode).errorMsg, TipType.TYPE_RED)
        }
    }
}
