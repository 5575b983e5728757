package team.gallery.bridge.picker

import album.cloud.bean.MediaInfo
import android.app.Activity
import androidx.fragment.app.Fragment
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo
import com.tencent.teamgallery.servicemanager.protocol.picture.SelectType

/**
 * Every method takes both a Fragment and an Activity; the picker opens from whichever is given.
 * A cancelled pick hands null to the callback.
 */
interface PickerApi {
    /** Photos and videos of the phone, with their SHA-1, EXIF and video metadata. */
    fun pickImages(fragment: Fragment? = null, activity: Activity? = null, type: SelectType = SelectType.ALL,
                   isMulti: Boolean = true, uploadTaskFactory: (List<MediaInfo>?) -> Unit)

    /** Images of the team's cloud albums, the albums shown as folders. */
    fun pickMedia(fragment: Fragment? = null, activity: Activity? = null, type: SelectType = SelectType.ALL,
                  isMulti: Boolean = true, callback: (List<CloudImageInfo>?) -> Unit)

    /** A picture taken with the camera. */
    fun pickFiles(parent: Fragment?, teamId: Activity?, type: SelectType, callback: (List<MediaInfo>?) -> Unit)
}
