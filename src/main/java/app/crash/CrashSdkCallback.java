/*
 * Crash SDK listener whose callbacks log their own call and return fixed answers. The one
 * exception is getCrashExtraMessage, which names the activity on top of ActivityStack when the
 * crash happens. It keeps no state, so the callbacks do not depend on call order.
 */
package app.crash;

import android.app.Activity;

import app.common.ActivityStack;
import app.util.AppUtils;
import app.log.LogUtil;
import sdk.crash.CrashSdkListener;
import kotlin.jvm.internal.Intrinsics;

public final class CrashSdkCallback implements CrashSdkListener {
    @Override
    public boolean onCrashSaving(boolean b, String s, String s1, String s2, int i, long l, String s3, String s4, String s5, String s6) {
        LogUtil.logInfo("RusuException","onCrashSaving",false, null,12);
        return true;
    }

    @Override
    public boolean onCrashHandleEnd(boolean b) {
        LogUtil.logInfo("RusuException","onCrashHandleStart",false,null,12);
                return true;
    }

    @Override
    public byte[] getCrashExtraData(boolean b, String s, String s1, String s2, int i, long l) {
        // Kotlin's parameter checks throw NullPointerException if s, s1 or s2 is null, before
        // anything is logged.
        Intrinsics.checkNotNullParameter(s, "s");
        Intrinsics.checkNotNullParameter(s1, "s1");
        Intrinsics.checkNotNullParameter(s2, "s2");
        LogUtil.logInfo("RusuException","getCrashExtraData",false,null,12);
        // An empty array means no extra crash bytes are supplied.
        return new byte[0];

    }

    @Override
    public void onCrashHandleStart(boolean b) {
        LogUtil.logInfo("RusuException","onCrashHandleStart",false,null,12);
    }

    @Override
    public String getCrashExtraMessage(boolean b, String s, String s1, String s2, int i, long l) {
        Intrinsics.checkNotNullParameter(s, "s");
        Intrinsics.checkNotNullParameter(s1, "s1");
        Intrinsics.checkNotNullParameter(s2, "s2");
        LogUtil.logInfo("RusuException","getCrashExtraMessage",false,null,12);
        // getTopActivity may return null, and then the literal text null is appended to the
        // builder made from ";". Otherwise the activity's simple class name, such as MainActivity,
        // is appended.
        Activity currentActivity = ActivityStack.instance.getTopActivity();
        return AppUtils.newBuilderOf(";")
                .append(currentActivity==null?"null":currentActivity.getClass().getSimpleName())
                .toString();
    }
}
