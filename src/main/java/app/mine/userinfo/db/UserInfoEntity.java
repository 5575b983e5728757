/*
 * Plain data holder for one stored user record, which UserInfoDaoImpl writes field by field;
 * toString gives a readable dump of it.
 */
package app.mine.userinfo.db;

public class UserInfoEntity {
    /**
     * token is stored in the login_key column; every text field starts as an empty string, not
     * null.
     */
    public String token = "";
    /**
     * 头像
     */
    public String userImg = "";
    /**
     * 名字
     */
    public String nickname = "";
    /**
     * uid
     */
    public String unionid = "";
    /**
     * openid
     */
    public String openid = "";

    /**
     * 手机号
     */
    public String phoneNumber = "";

    /**
     * 之前是否注销过
     */
    public int unRegister = 0;

    @Override
    public String toString() {
        // String fields are single-quoted, and a null field prints as 'null'.
        StringBuilder sb = new StringBuilder();
        sb.append("UserInfoEntity{");
        sb.append("token='").append(token).append('\'');
        sb.append(", userImg='").append(userImg).append('\'');
        sb.append(", nickname='").append(nickname).append('\'');
        sb.append(", unionid='").append(unionid).append('\'');
        sb.append(", openid='").append(openid).append('\'');
        sb.append(", phoneNumber='").append(phoneNumber).append('\'');
        sb.append(", unRegister=").append(unRegister);
        sb.append('}');
        return sb.toString();
    }
}
