/*
 * Handles a tap on a photo in the album detail grid, acting on the adapter's view model in one of
 * three ways. In select mode it flips the tapped bean's select flag in a copied item list, then
 * refreshes the selection label and the items. When selectAllFlag is true instead, it rebuilds the
 * list so that only the tapped photo is selected. Otherwise it opens the photo page through the
 * URI router with the album id and the photo's union id.
 */
package album.detail.listener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.tencent.teamgallery.album.R;
import com.tencent.teamgallery.album.detail.AlbumDetailViewModel;
import com.tencent.teamgallery.album.detail.PhotoAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.crash.CommonUtils;
import app.router.UriRouter;

public final class PhotoCheckClickListener implements View.OnClickListener {
    public final PhotoAdapter.DetailHolder holder;
    public final PhotoBean bean;

    public PhotoCheckClickListener(PhotoAdapter.DetailHolder detailHolder, PhotoBean photoBean) {
        this.holder = detailHolder;
        this.bean = photoBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The check icon plays its modal-in animation only when the bean is in edit or cover state
        // and not yet selected.
        if ((this.bean.edit || this.bean.cover) && !this.bean.select) {
            ((ImageView) this.holder.itemView.findViewById(R.id.ivCheck)).startAnimation(AnimationUtils.loadAnimation(this.holder.itemView.getContext(), R.anim.widget_anim_modal_in));
        }
        AlbumDetailViewModel albumDetailViewModel = this.holder.adapter.viewModel;
        PhotoBean bean = this.bean;
        Objects.requireNonNull(albumDetailViewModel);
        Intrinsics.checkNotNullParameter(bean, "data");
        // Comparing with true treats a null value as false, so an unset selectModeState falls
        // through to the next branch.
        if (Intrinsics.areEqual((Object) albumDetailViewModel.selectModeState.getValue(), (Object) true)) {
            List<PhotoBean> arrayList = null;
            List<PhotoBean> list = albumDetailViewModel.imageItems;
            if (list != null) {
                // The list is copied, and the copy is assigned back to imageItems below. indexOf
                // relies on PhotoBean value equality, so the bean must still equal its current
                // list entry or nothing is flipped.
                arrayList = CollectionsKt.toMutableList((java.util.Collection<PhotoBean>) list);
                Integer indexOf = ((ArrayList) arrayList).indexOf(bean);
                Integer num = null;
                if (indexOf.intValue() != -1) {
                    num = indexOf;
                }
                if (num != null) {
                    int intValue = num.intValue();
                    // Mask 27 keeps photo, edit, cover and isCover from the current entry and
                    // takes only select from the argument, here the negation of the entry's
                    // current select.
                    arrayList.set(intValue, PhotoBean.copy$default(arrayList.get(intValue), null, false, !arrayList.get(intValue).select, false, false, 27));
                }
            }
            // If imageItems was null, null is stored back, and the label and item updates still
            // run.
            albumDetailViewModel.imageItems = arrayList;
            albumDetailViewModel.updateSelectLabel();
            albumDetailViewModel.updateItems();
        } else if (Intrinsics.areEqual((Object) albumDetailViewModel.selectAllFlag.getValue(), (Object) true)) {
            List<PhotoBean> arrayList2 = null;
            List<PhotoBean> list2 = albumDetailViewModel.imageItems;
            if (list2 != null) {
                // The tapped bean is found by value equality. When it is absent, imageItems is
                // left unchanged but updateItems still runs.
                Integer indexOf2 = list2.indexOf(bean);
                Integer num2 = null;
                if (indexOf2.intValue() != -1) {
                    num2 = indexOf2;
                }
                if (num2 != null) {
                    int intValue2 = num2.intValue();
                    Iterable<PhotoBean> iterable = albumDetailViewModel.imageItems;
                    if (iterable != null) {
                        arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                        Iterator<PhotoBean> it = iterable.iterator();
                        int i = 0;
                        while (it.hasNext()) {
                            PhotoBean next = it.next();
                            // index overflow guard
                            if (i < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            // Only one photo ends up selected. With the tapped bean at index 2 of
                            // four items, the new list has select true at index 2 and false at 0,
                            // 1 and 3, with all other fields kept through mask 27.
                            arrayList2.add(PhotoBean.copy$default(next, null, false, i == intValue2, false, false, 27));
                            i++;
                        }
                    }
                    albumDetailViewModel.imageItems = arrayList2;
                }
            }
            albumDetailViewModel.updateItems();
        } else {
            Bundle bundle = new Bundle();
            // The extras carry the album id as a parcelable and the photo's union id.
            // photo_feature is set to false only when cloud album is disabled; otherwise that key
            // is absent.
            bundle.putParcelable("album_uin", albumDetailViewModel.albumUin);
            bundle.putString("photo_union_id", bean.photo.getUnionID());
            if (!albumDetailViewModel.isCloudAlbumEnabled()) {
                bundle.putBoolean("photo_feature", false);
            }
            UriRouter uriRouter = UriRouter.Holder.instance;
            uriRouter.extras = bundle;
            uriRouter.path = "/album/album_photo";
            uriRouter.navigate();
        }
    }
}
