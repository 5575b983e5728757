package app.album.cloud

import androidx.lifecycle.Observer
import com.luck.picture.lib.PictureSelectorCloudActivity
import com.luck.picture.lib.R
import com.luck.picture.lib.entity.LocalMediaFolder

/**
 * Puts the loaded cloud albums into the folder list and shows the first one (all photos) in the
 * grid; with no albums the empty view shows.
 */
class FolderListObserver(private val activity: PictureSelectorCloudActivity) : Observer<List<LocalMediaFolder>> {

    override fun onChanged(folders: List<LocalMediaFolder>) {
        activity.folderWindow.bindFolder(folders)
        val first = folders.firstOrNull()
        if (first == null) {
            activity.showEmptyView(activity.getString(R.string.picture_empty), R.drawable.picture_icon_no_data)
            return
        }
        first.isChecked = true
        activity.titleView.text = first.name
        activity.titleView.setTag(R.id.view_count_tag, first.imageNum)
        activity.imageGridAdapter.bindData(first.data)
    }
}
