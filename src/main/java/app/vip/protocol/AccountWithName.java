/*
 * JCE struct pairing a UserInfoStruct at tag 0 with a name string at tag 1; both tags are required
 * when decoding, and writeTo emits both without null checks.
 */
package app.vip.protocol;

import com.qq.taf.jce.JceStruct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class AccountWithName extends JceStruct {
    public String name;
    public UserInfoStruct userInfo;
    public AccountWithName() {
        this.userInfo = null;
        this.name = "";
    }
    /**
     * The defaults set first are overwritten straight away by the two arguments.
     */
    public AccountWithName(final UserInfoStruct userInfo, final String name) {
        this.userInfo = null;
        this.name = "";
        this.userInfo = userInfo;
        this.name = name;
    }

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // A stream missing either required tag fails to decode; defaultUserInfo serves as the
        // nested struct's type template.
        this.userInfo = (UserInfoStruct)jceInputStream.read(AccountWithName.defaultUserInfo, 0, true);
        this.name = jceInputStream.readString(1, true);
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.userInfo, 0);
        jceOutputStream.write(this.name, 1);
    }

    public static UserInfoStruct defaultUserInfo = new UserInfoStruct();
}
