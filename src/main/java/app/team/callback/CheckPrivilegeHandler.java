/*
 * Kotlin five-argument function, shared as a singleton, that checks a command's result codes for
 * the no-privilege team code. Its arguments are the command id, the outer return code, the data
 * return code and two JCE structs, of which only the last is read. When any of three sources
 * equals that code, it posts the code to ConfigHolder.config and returns true; otherwise it
 * returns false.
 */
package app.team.callback;

import com.qq.taf.jce.JceStruct;
import com.tencent.teamgallery.common.TeamCode;

import app.common.ConfigHolder;
import app.log.LogUtil;

import java.lang.reflect.Field;

import kotlin.jvm.functions.Function5;

public final class CheckPrivilegeHandler implements Function5 {
    public static final CheckPrivilegeHandler INSTANCE = new CheckPrivilegeHandler();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        boolean handled;
        Integer num = (Integer) obj;
        Integer num2 = (Integer) obj2;
        Integer num3 = (Integer) obj3;
        JceStruct jceStruct = (JceStruct) obj4;
        JceStruct jceStruct2 = (JceStruct) obj5;
        StringBuilder sb = new StringBuilder();
        sb.append("cmdId:");
        sb.append(num);
        sb.append(" retCode:");
        sb.append(num2);
        sb.append(" dataRetCode:");
        sb.append(num3);
        LogUtil.info("TeamManagerImpl", sb.toString());
        int retCode = num2.intValue();
        TeamCode teamCode = TeamCode.TEAM_MEMBER_NO_PRIVILEGE;
        // Checks run in order: outer retCode, then dataRetCode, then the body's own field. The
        // first match wins, so the code is posted at most once per call.
        if (retCode == teamCode.getCode()) {
            LogUtil.error("TeamManagerImpl", num + " " + num2 + " " + num3);
            ConfigHolder.config.post(teamCode);
            handled = true;
        } else if (num3.intValue() == teamCode.getCode()) {
            LogUtil.error("TeamManagerImpl", num + " " + num2 + " " + num3);
            ConfigHolder.config.post(teamCode);
            handled = true;
        } else {
            // the body may carry its own retcode field
            try {
                // Reflection reads a field named retcode, private or not. If the body is null, has
                // no such field, or the field cannot be read as an int, the exception is caught
                // and the result is false.
                Field declaredField = jceStruct2.getClass().getDeclaredField("retcode");
                declaredField.setAccessible(true);
                if (declaredField.getInt(jceStruct2) == teamCode.getCode()) {
                    ConfigHolder.config.post(teamCode);
                    handled = true;
                } else {
                    handled = false;
                }
            } catch (Exception unused) {
                handled = false;
            }
        }
        return Boolean.valueOf(handled);
    }
}
