/*
 * JCE struct holding a single required UserInfoStruct at tag 0, decoded through a static template
 * and always written back.
 */
package app.vip.protocol;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class AccountWrapper extends JceStruct {
    public UserInfoStruct account;
    public AccountWrapper() {
        this.account = null;
    }
    public AccountWrapper(final UserInfoStruct account) {
        this.account = null;
        this.account = account;
    }

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // Tag 0 is required, so decoding fails if it is absent.
        this.account = (UserInfoStruct)jceInputStream.read(AccountWrapper.defaultAccount, 0, true);
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        // Written without a null check, as befits a required tag.
        jceOutputStream.write(this.account, 0);
    }

    public static UserInfoStruct defaultAccount = new UserInfoStruct();
}
