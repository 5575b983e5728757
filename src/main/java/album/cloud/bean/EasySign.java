/*
 * Value pairing a non-null signature string with an expiry time; equals, hashCode and toString all
 * cover both fields.
 */
package album.cloud.bean;

import kotlin.jvm.internal.Intrinsics;

public final class EasySign {
    public final String sign;
    public final long expireTime;

    public EasySign(String sign, long expireTime) {
        Intrinsics.checkNotNullParameter(sign, "sign");
        this.sign = sign;
        this.expireTime = expireTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EasySign)) {
            return false;
        }
        EasySign easySign = (EasySign) obj;
        return Intrinsics.areEqual(this.sign, easySign.sign) && this.expireTime == easySign.expireTime;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the high and low 32 bits of expireTime together, so a change in
        // either half changes the hash.
        return (this.sign.hashCode() * 31) + Long.hashCode(this.expireTime);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("EasySign(sign=");
        sb.append(this.sign);
        sb.append(", expireTime=");
        sb.append(this.expireTime);
        sb.append(')');
        return sb.toString();
    }
}
