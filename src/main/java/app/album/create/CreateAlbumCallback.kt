/*
 * Receives the create-album result code and album, and moves the handling into the activity's
 * lifecycleScope on the main dispatcher. The work is therefore cancelled if that scope ends first.
 */
package app.album.create

import album.cloud.bean.CloudAlbum
import com.tencent.teamgallery.album.create.CreateAlbumActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

internal class CreateAlbumCallback(val activity: CreateAlbumActivity) : (Int, CloudAlbum?) -> Unit {

    override fun invoke(resultCode: Int, result: CloudAlbum?) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            CreateAlbumCoroutine(this@CreateAlbumCallback, resultCode, result).invokeSuspend()
        }
    }
}
