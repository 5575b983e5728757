/*
 * Glide URL whose real address is a signed key built lazily through TransmitKeyProvider, while the
 * cache key stays the plain key string, so cached images do not depend on the signature. The
 * encoded string and the URL object are each built on first use and kept in volatile fields.
 * rawSign chooses buildUploadKey over buildPhotoKey.
 */
package app.feed.info;

import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;

import java.net.MalformedURLException;
import java.net.URL;

import service.ServiceLocator;
import album.cloud.bean.CosInfo;
import album.cloud.bean.EasySign;
import service.event.TransmitKeyProvider;

public final class SignedUrlFetcher extends GlideUrl {
   public volatile URL cachedUrl;
   public volatile String cachedEncodedSign;
   public final String key;
   public final CosInfo cosInfo;
   public final EasySign sign;
   public final boolean rawSign;
   public final String unreservedChars;
   // Builds the signed url once and caches its encoded form.
   private final String encodedSign() {
      // An empty value counts as unset, so when the provider yields an empty or null key in the
      // raw case, it is rebuilt on every call.
      if (TextUtils.isEmpty(this.cachedEncodedSign)) {
         String signStr;
         if (this.rawSign) {
            signStr = ServiceLocator.getBlock(TransmitKeyProvider.class).buildUploadKey(this.cosInfo, this.sign);
            if (signStr == null) {
               signStr = "";
            }
         } else {
            signStr = ServiceLocator.getBlock(TransmitKeyProvider.class).buildPhotoKey(this.cosInfo, this.sign);
         }

         // Characters in unreservedChars stay literal so that URL separators survive encoding; for
         // example, "a b?x=1" becomes "a%20b?x=1".
         this.cachedEncodedSign = Uri.encode(signStr, this.unreservedChars);
      }

      String str = this.cachedEncodedSign;
      kotlin.jvm.internal.Intrinsics.checkNotNull(str);
      return str;
   }

   @Override
   public String getCacheKey() {
      return this.key;
   }

   @Override
   public String toStringUrl() {
      return this.encodedSign();
   }

   @Override
   public URL toURL() throws MalformedURLException {
      if (cachedUrl == null) {
         cachedUrl = new URL(encodedSign());
      }
      URL url = cachedUrl;
      kotlin.jvm.internal.Intrinsics.checkNotNull(url);
      return url;
   }

   public SignedUrlFetcher(String key, CosInfo cosInfo, EasySign sign, boolean rawSign) {
      // The parent receives a fixed string, while the cache key and URL come from the overrides
      // above.
      super("team.sign.url");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cosInfo, "cosInfo");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sign, "sign");
      this.key = key;
      this.cosInfo = cosInfo;
      this.sign = sign;
      this.rawSign = rawSign;
      this.unreservedChars = "@#&=*+-_.,:!?()/~'%;$";
   }
}
