/*
 * Receives a string value and records it in the view model's nameByUnionId map under the bound
 * photo's union id. The map is created on first use if it is still null.
 */
package album.detail.listener;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.util.Consumer;
import com.tencent.teamgallery.album.detail.AlbumDetailViewModel;
import com.tencent.teamgallery.album.detail.PhotoAdapter;

import java.util.HashMap;
import java.util.Objects;

public final class PhotoUnionIdConsumer<T> implements Consumer {
    public final PhotoAdapter.DetailHolder holder;
    public final PhotoBean bean;

    public PhotoUnionIdConsumer(PhotoAdapter.DetailHolder detailHolder, PhotoBean photoBean) {
        this.holder = detailHolder;
        this.bean = photoBean;
    }

    @Override
    public void accept(Object obj) {
        // The accepted object must be a String, or the cast throws ClassCastException.
        String str = (String) obj;
        AlbumDetailViewModel albumDetailViewModel = this.holder.adapter.viewModel;
        String unionID = this.bean.photo.getUnionID();
        Objects.requireNonNull(albumDetailViewModel);
        Intrinsics.checkNotNullParameter(unionID, "unionId");
        if (albumDetailViewModel.nameByUnionId == null) {
            albumDetailViewModel.nameByUnionId = new HashMap<>();
        }
        HashMap<String, String> hashMap = albumDetailViewModel.nameByUnionId;
        if (hashMap != null) {
            // A later value for the same union id replaces the earlier one, and a null string is
            // stored as is, since HashMap accepts null values.
            hashMap.put(unionID, str);
        }
    }
}
