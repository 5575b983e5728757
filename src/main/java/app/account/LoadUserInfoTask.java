/*
 * Loads the stored user record through Room, copies it onto the shared AccountImpl, and derives
 * the login state from whether a record exists. When logged in, it also starts a token refresh
 * whose result is dropped. It then publishes the login flag and a (has phone number, phone number)
 * pair.
 */
package app.account;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.mine.userinfo.db.UserInfoDaoImpl;
import app.mine.userinfo.db.UserInfoEntity;
import app.log.LogUtil;

import com.tencent.teamgallery.mine.db.AccountDB;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class LoadUserInfoTask implements Runnable {
  public final AccountImpl repository;

  public LoadUserInfoTask(
      AccountImpl repository) {
    this.repository = repository;
  }

  @Override public final void run() {
    AccountImpl repository = this.repository;
    UserInfoDaoImpl userInfoDao = (UserInfoDaoImpl) AccountDB.Holder.INSTANCE.getUserInfoDao();
    // Because of limit 1, at most one row comes back, so the loop below runs zero or one time.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from UserInfoEntity limit 1", 0);
    userInfoDao.database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(userInfoDao.database, query, false, null);
    List<UserInfoEntity> userInfos;
    try {
      // Each lookup throws if the table lacks that column, before any row is read.
      int loginKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "login_key");
      int headUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "head_url");
      int nicknameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nickname");
      int unionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unionid");
      int openIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "openid");
      int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
      int unRegisterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "un_register");
      userInfos = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        UserInfoEntity userInfo = new UserInfoEntity();
        // Column names differ from field names: login_key fills token and head_url fills userImg.
        userInfo.token = cursor.getString(loginKeyIndex);
        userInfo.userImg = cursor.getString(headUrlIndex);
        userInfo.nickname = cursor.getString(nicknameIndex);
        userInfo.unionid = cursor.getString(unionIdIndex);
        userInfo.openid = cursor.getString(openIdIndex);
        userInfo.phoneNumber = cursor.getString(phoneIndex);
        userInfo.unRegister = cursor.getInt(unRegisterIndex);
        userInfos.add(userInfo);
      }
    } finally {
      // Closing the cursor and releasing the acquired query both run even when a column lookup
      // throws.
      cursor.close();
      query.release();
    }
    // With no row, repository.userInfo keeps whatever value it held before, and the phone pair
    // below is still built from it.
    if (!userInfos.isEmpty()) {
      repository.userInfo = userInfos.get(0);
    }
    boolean isLogin;
    if (!userInfos.isEmpty()) {
      isLogin = true;
    } else {
      isLogin = false;
    }
    LogUtil.info("AccountImpl", "user loin state:" + isLogin);
    if (isLogin) {
      repository.refreshToken(NoOpConsumer.instance);
    }
    repository.loginStatus.postValue(isLogin);
    // An empty or null phoneNumber yields (false, phoneNumber); any other value yields (true,
    // phoneNumber).
    repository.loginResult.postValue(new Pair<>(!TextUtils.isEmpty(repository.userInfo.phoneNumber),
        repository.userInfo.phoneNumber));
  }
}
