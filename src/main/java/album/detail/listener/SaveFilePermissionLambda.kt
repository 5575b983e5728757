/*
 * Starts the upload flow: adds a report item, then asks the Flutter permission channel for
 * SAVE_FILE. The boolean result goes through BooleanResultCallback to CloudAlbumPermissionLambda,
 * which gets this object so it can reach the activity.
 */
package album.detail.listener

import app.gallavia.GallaViaUploadController
import album.detail.BooleanResultCallback
import com.tencent.teamgallery.album.detail.AlbumDetailActivity
import com.tencent.teamgallery.flutter.channel.ChannelManager
import com.tencent.teamgallery.flutter.channel.flutter2native.IPermission
import com.tencent.teamgallery.flutter.channel.flutter2native.PermissionDef

/**
 * Requests SAVE_FILE, then uploads the selected photos once it is granted.
 */
internal class SaveFilePermissionLambda(val activity: AlbumDetailActivity) : () -> Unit {

    override fun invoke() {
        GallaViaUploadController.addItem(1600039)
        ChannelManager.getChannel(IPermission::class.java).request(arrayListOf(PermissionDef.SAVE_FILE), BooleanResultCallback(CloudAlbumPermissionLambda(this)))
    }
}
