/*
 * On a grant, passes the activity's selected items to shareImages with an empty second argument; a
 * denial does nothing.
 */
package album.detail.listener

internal class SaveResultLambda(val holder: SaveSelectedPhotosLambda) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        if (granted) {
            val activity = holder.activity
            activity.shareImages(activity.viewModel.getSelectedItems(), "")
        }
    }
}
