package album.detail.listener

import com.tencent.teamgallery.album.detail.AlbumDetailActivity.AlbumDetailMenuHandler

internal class AlbumSelectionLambda(val menu: AlbumDetailMenuHandler) : () -> Any {

    /**
     * Narrows the declared Any return to the selected photo list.
     */
    override fun invoke(): List<PhotoBean> {
        return menu.activity.viewModel.getSelectedImages()
    }
}
