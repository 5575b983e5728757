/*
 * Immutable value holding a storage path, a sha and a query string, all three required to be
 * non-null by the constructor. Equality, hashing and toString cover all three fields, while the
 * cache key is built from only two of them.
 */
package album.cloud.bean;

import kotlin.jvm.internal.Intrinsics;

public final class CosInfo {
    public final String cosPath;
    public final String sha;

    public final String query;

    public CosInfo(String cosPath, String sha, String query) {
        Intrinsics.checkNotNullParameter(cosPath, "cosPath");
        Intrinsics.checkNotNullParameter(sha, "sha");
        Intrinsics.checkNotNullParameter(query, "query");
        this.cosPath = cosPath;
        this.sha = sha;
        this.query = query;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CosInfo)) {
            return false;
        }
        CosInfo cosInfo = (CosInfo) obj;
        return Intrinsics.areEqual(this.cosPath, cosInfo.cosPath) && Intrinsics.areEqual(this.sha, cosInfo.sha) && Intrinsics.areEqual(this.query, cosInfo.query);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier chaining over the same three fields equals compares, so equal
        // objects always hash alike.
        return (((this.cosPath.hashCode() * 31) + this.sha.hashCode()) * 31) + this.query.hashCode();
    }

    /**
     * Concatenates sha then query with no separator, so cosPath plays no part: two objects that
     * differ only in path share the same key.
     */
    public final String getCacheKey() {
        return this.sha + this.query;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CosInfo(cosPath=");
        sb.append(this.cosPath);
        sb.append(", sha=");
        sb.append(this.sha);
        sb.append(", query=");
        sb.append(this.query);
        sb.append(')');
        return sb.toString();
    }
}
