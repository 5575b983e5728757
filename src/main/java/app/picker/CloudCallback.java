package app.picker;

import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;

import app.crash.CommonUtils;
import service.ServiceLocator;
import team.gallery.bridge.cloud.CloudAlbumApi;
import app.image.picker.selection.callback.ListLoadCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CloudCallback implements ListLoadCallback<LocalMedia> {
   public final Function1 callback;

   public CloudCallback(Function1 callback) {
      this.callback = callback;
   }

   @Override
   public void onListLoaded(List<LocalMedia> list) {
      // A null list is passed on as null rather than as an empty list.
      if (list == null) {
         this.callback.invoke(null);
      } else {
         CloudAlbumApi service = ServiceLocator.get(CloudAlbumApi.class);
         Collection params = new ArrayList();

         // Picks without a matching CloudImageInfo are dropped, so the list passed on can be
         // shorter than the selection, or empty.
         for (LocalMedia media : list) {
            CloudImageInfo image = CommonUtils.getCloudImageInfo(service, media.z_3, null, 2, null);
            if (image != null) {
               params.add(image);
            }
         }

         this.callback.invoke(params);
      }
   }

   @Override
   public void onCancel() {
      this.callback.invoke(null);
   }
}
