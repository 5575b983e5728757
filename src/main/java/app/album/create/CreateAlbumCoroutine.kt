/*
 * Finishes album creation on the main thread after CreateAlbumCallback launches it. Success with
 * an album routes to the album detail path with an album_uin extra and closes the create screen.
 * Success without an album only closes it. Failure keeps the screen open and shows an error tip.
 */
package app.album.create

import android.os.Bundle
import app.router.UriRouter
import app.toast.TipToastUtils
import album.cloud.bean.CloudAlbum
import com.tencent.teamgallery.common.TeamCode
import com.tencent.teamgallery.servicemanager.protocol.album.bean.AlbumUin
import com.tencent.teamgallery.widget.toast.TipType

/**
 * Coroutine continuation run on main once the album was created: hides the tip, then opens the new album page or shows the error.
 */
internal class CreateAlbumCoroutine(
    val activity: CreateAlbumCallback,
    val resultCode: Int,
    val result: CloudAlbum?
) {

    suspend fun invokeSuspend() {
        TipToastUtils.hideTip()
        if (resultCode == TeamCode.SUCC.code) {
            // A success code with no album skips the navigation but still closes the screen.
            if (result == null) {
                activity.activity.finish()
                return
            }
            Bundle().apply bundle@{
                // The extra is an AlbumUin built from the album and team ids, passed in its string
                // form.
                putString("album_uin", AlbumUin(result.albumId, result.teamId).toString())
                UriRouter.Holder.instance.apply {
                    path = "/album/album_detail"
                    // this@bundle names the Bundle, because inside the inner apply this is the
                    // router.
                    extras = this@bundle
                }.navigate()
            }
            activity.activity.finish()
        } else {
            val code = TeamCode.toNormal(resultCode)
            val errorMsg = code?.errorMsg
            // A code without a mapping or message falls back to a fixed server-error tip.
            if (errorMsg == null) {
                TipToastUtils.showTip("服务器错误", TipType.TYPE_RED)
            } else {
                TipToastUtils.showTip(errorMsg, TipType.TYPE_RED)
            }
        }
    }
}
