/*
 * Turns picks from the cloud grid into CloudImageInfo objects by looking each path up in
 * CloudAlbumApi, then hands the list, or null, to the callback.
 */
package app.picker;

import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.teamgallery.servicemanager.protocol.album.bean.CloudImageInfo;

import service.ServiceLocator;
import team.gallery.bridge.cloud.CloudAlbumApi;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CloudCallback implements OnResultCallbackListener<LocalMedia> {
   public final Function1 callback;

   public CloudCallback(Function1 callback) {
      this.callback = callback;
   }

   @Override
   public void onResult(List<LocalMedia> list) {
      // A null list and a cancel both report null to the callback.
      if (list == null) {
         this.callback.invoke(null);
      } else {
         CloudAlbumApi service = ServiceLocator.get(CloudAlbumApi.class);
         Collection params = new ArrayList();

         for (LocalMedia media : list) {
            CloudImageInfo image = service.findImage(media.getPath(), null);
            // Paths with no matching cloud image are dropped, so the list can be shorter than the
            // picks, or empty.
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
