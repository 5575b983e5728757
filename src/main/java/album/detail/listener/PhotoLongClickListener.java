/*
 * Long-press handler that switches a photo's selection mode through the view model. Cover beans, a
 * disabled cloud album or an invalid album all return false, leaving the press unconsumed.
 * Otherwise it asks the view model to toggle select mode with the pressed bean and consumes the
 * event.
 */
package album.detail.listener;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.tencent.teamgallery.album.R;
import com.tencent.teamgallery.album.detail.AlbumDetailViewModel;
import com.tencent.teamgallery.album.detail.PhotoAdapter;

import java.util.Objects;

public final class PhotoLongClickListener implements View.OnLongClickListener {
    public final PhotoAdapter.DetailHolder holder;
    public final PhotoBean bean;

    public PhotoLongClickListener(PhotoAdapter.DetailHolder detailHolder, PhotoBean photoBean) {
        this.holder = detailHolder;
        this.bean = photoBean;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        if (this.bean.cover) {
            return false;
        }
        // The animation plays before the cloud album and validity checks below, so it runs even
        // when those checks return false.
        if (!this.bean.select) {
            ((ImageView) this.holder.itemView.findViewById(R.id.ivCheck)).startAnimation(AnimationUtils.loadAnimation(this.holder.itemView.getContext(), R.anim.widget_anim_modal_in));
        }
        AlbumDetailViewModel albumDetailViewModel = this.holder.adapter.viewModel;
        PhotoBean bean = this.bean;
        Objects.requireNonNull(albumDetailViewModel);
        Intrinsics.checkNotNullParameter(bean, "data");
        if (!albumDetailViewModel.isCloudAlbumEnabled() || !albumDetailViewModel.isValidAlbum()) {
            return false;
        }
        Object selectMode = albumDetailViewModel.selectModeState.getValue();
        // selectModeState must hold a value here; a null value throws before toggleSelect is
        // reached.
        Intrinsics.checkNotNull(selectMode);
        // toggleSelect gets the opposite of the current mode together with this bean, so a press
        // in normal mode requests true and a press in select mode requests false.
        albumDetailViewModel.toggleSelect(!((Boolean) selectMode).booleanValue(), bean);
        return true;
    }
}
