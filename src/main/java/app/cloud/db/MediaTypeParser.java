/*
 * Rejects a null name, then looks up the MediaType whose name matches exactly through valueOf.
 */
package app.cloud.db;

import com.tencent.teamgallery.servicemanager.protocol.album.bean.MediaType;

import kotlin.jvm.internal.Intrinsics;

public final class MediaTypeParser {
   public MediaTypeParser(){}
    public final MediaType parseMediaType(String name){
       Intrinsics.checkNotNullParameter(name,"name");
       return MediaType.valueOf(name);
   }
}
