/*
 * Glide URL whose real address is built lazily by the TransmitKeyProvider service from a CosInfo
 * and an EasySign, then percent-encoded. The placeholder passed to the superclass is never used as
 * an address, because toStringUrl and toURL both go through buildQuery. getCacheKey returns the
 * CosInfo's sha-plus-query key, so the signature never enters the cache key.
 */
package team.gallery.bridge.cloud;

import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;
import kotlin.jvm.internal.Intrinsics;
import service.ServiceLocator;
import album.cloud.bean.CosInfo;
import album.cloud.bean.EasySign;
import service.event.TransmitKeyProvider;

import java.net.MalformedURLException;
import java.net.URL;

public final class SignedUrl extends GlideUrl {
    public final CosInfo cosInfo;
    public final EasySign easySign;

    public final String cacheKey;

    // characters left unescaped when encoding the signed url
    public final String allowedChars;

    public volatile URL url;

    public volatile String encodedUrl;

    public SignedUrl(CosInfo cosInfo, EasySign signInfo) {
        super("team.sign.url");
        this.cosInfo = cosInfo;
        this.easySign = signInfo;
        CosInfo cosInfo2 = this.cosInfo;
        this.cacheKey = cosInfo2 != null ? cosInfo2.getCacheKey() : null;
        this.allowedChars = "@#&=*+-_.,:!?()/~'%;$";
    }

    private final String buildQuery() {
        // Built on the first call and reused afterwards; the volatile field makes the stored
        // string visible to other threads.
        if (TextUtils.isEmpty(this.encodedUrl)) {
            String signedUrl = ServiceLocator.get(TransmitKeyProvider.class).buildPhotoKey(this.cosInfo, this.easySign);
            this.encodedUrl = Uri.encode(signedUrl, this.allowedChars);
        }
        String str = this.encodedUrl;
        return str != null ? str : "";
    }

    @Override
    public String getCacheKey() {
        String str = this.cacheKey;
        // A null CosInfo leaves cacheKey null, so asking for the key throws instead of returning
        // one.
        if (str == null) {
            throw new IllegalStateException("Required value was null.");
        }
        return str;
    }

    @Override
    public String toStringUrl() {
        return buildQuery();
    }

    @Override
    public URL toURL() throws MalformedURLException {
        // The URL is parsed once from the encoded string and kept for later calls.
        if (this.url == null) {
            this.url = new URL(buildQuery());
        }
        URL url = this.url;
        Intrinsics.checkNotNull(url);
        return url;
    }
}
