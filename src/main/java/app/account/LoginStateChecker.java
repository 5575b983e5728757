/*
 * Decides for each network reply whether it signals a dead login session, reading request and
 * response fields by reflection. It returns true without posting when the request carried a login
 * key other than the current token. It returns true and posts TeamCode.EXPIRE when the outer code,
 * the data code or the response's retcode is EXPIRE or LOGIN_KEY_INVALID; otherwise it returns
 * false.
 */
package app.account;

import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.servicemanager.bean.common.AccountInfo;

import app.common.ConfigHolder;
import app.log.LogUtil;

import java.lang.reflect.Field;

import kotlin.jvm.functions.Function5;

public final class LoginStateChecker implements Function5<Object, Integer, Integer, JceStruct, JceStruct, Boolean> {
  public final AccountImpl repository;

  public LoginStateChecker(AccountImpl repository) {
    this.repository = repository;
  }

  @Override public final Boolean invoke(Object receiver, Integer retCode, Integer dataRetCode,
      JceStruct request, JceStruct response) {

    AccountInfo accountInfo;
    AccountImpl repository = this.repository;

    if (request != null) {
      try {
        // A request without an accountInfo field, or one whose login_key is null, throws here, and
        // the catch lets the code checks go on.
        Field field = request.getClass().getDeclaredField("accountInfo");
        field.setAccessible(true);
        accountInfo = (AccountInfo) field.get(request);
        // A reply for a session other than the current one is ignored
        if (accountInfo != null &&
            !accountInfo.login_key.equals(repository.userInfo.token)) {
          LogUtil.error("jdoe", "nothing todo");
          return true;
        }
      } catch (Exception ignored) {
      }
    }

    // The outer code is checked first, so a retCode of EXPIRE returns true even when dataRetCode
    // is fine.
    if (retCode != TeamCode.EXPIRE.getCode() &&
        retCode != TeamCode.LOGIN_KEY_INVALID.getCode()) {
      if (dataRetCode != TeamCode.EXPIRE.getCode() &&
          dataRetCode != TeamCode.LOGIN_KEY_INVALID.getCode()) {
        try {
          // A null response, or one without a retcode field, is caught below and ends in false.
          Field field = response.getClass().getDeclaredField("retcode");
          field.setAccessible(true);
          int responseCode = field.getInt(response);
          if (responseCode == TeamCode.EXPIRE.getCode() ||
              responseCode == TeamCode.LOGIN_KEY_INVALID.getCode()) {
            LogUtil.info("AccountImpl", "responseCode:" + responseCode);
            ConfigHolder.config.post(TeamCode.EXPIRE);
            return true;
          }
        } catch (Exception ignored) {
        }

        return false;
      } else {
        ConfigHolder.config.post(TeamCode.EXPIRE);
        LogUtil.info("AccountImpl", "dataRetCode:" + dataRetCode);
        return true;
      }
    } else {
      ConfigHolder.config.post(TeamCode.EXPIRE);
      LogUtil.info("AccountImpl", "retCode:" + retCode);
      return true;
    }
  }
}
