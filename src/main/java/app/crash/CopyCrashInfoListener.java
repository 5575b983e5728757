/*
 * Click handler on the crash detail screen that turns the activity's CrashModel into labelled
 * text, copies it to the clipboard, shows a toast and then leaves the app. The text covers
 * message, class, method, line, type, formatted time, device fields and the full info, built
 * through the AppUtils helpers with the newline pairs passed to them. After the copy it opens the
 * home screen and kills its own process.
 */
package app.crash;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.teamgallery.crash.CrashInfoDetailActivity;
import com.tencent.teamgallery.crash.CrashModel;

import app.util.AppUtils;
import kotlin.text.StringsKt;

//复制崩溃信息并退出app
public final class CopyCrashInfoListener implements View.OnClickListener {
    public final CrashInfoDetailActivity activity;

    public CopyCrashInfoListener(CrashInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CrashInfoDetailActivity activity = this.activity;
        CrashModel crashModel = activity.crashModel;
        StringBuilder sb = AppUtils.concatStringPairNew("崩溃信息: ", "\n");
        AppUtils.appendAll(sb, crashModel.crashMessage, "\n", "\n", "类名: ");
        // TextUtils.isEmpty treats null and "" alike, so the model's className is used whenever no
        // throwing class was recorded.
        AppUtils.appendAll(sb, TextUtils.isEmpty(crashModel.throwClassName) ? crashModel.className : crashModel.throwClassName, "\n", "\n", "方法: ");
        AppUtils.appendAll(sb, crashModel.methodName, "\n", "\n", "行数: ");
        sb.append(crashModel.lineNumber);
        sb.append("\n");
        sb.append("\n");
        sb.append("类型: ");
        AppUtils.appendAll(sb, crashModel.exceptionType, "\n", "\n", "时间: ");
        sb.append(activity.dateFormat.format(Long.valueOf(crashModel.crashTime)));
        sb.append("\n");
        sb.append("\n");
        sb.append("设备名称: ");
        AppUtils.appendAll(sb, crashModel.deviceInfo.deviceName, "\n", "\n", "设备厂商: ");
        AppUtils.appendAll(sb, crashModel.deviceInfo.manufacturer, "\n", "\n", "系统版本: ");
        AppUtils.appendAll(sb, crashModel.deviceInfo.osVersion, "\n", "\n", "全部信息: ");
        String crashInfo = AppUtils.appendToString(sb.append("\n"), crashModel.allInfo, "\n");

        // If the application context is null, the clipboard service comes from
        // CommonUtils.application instead. A service that is not a ClipboardManager leaves nbClip
        // null, and the copy is skipped.
        Context context = activity.getApplicationContext();
        ClipboardManager nbClip;

        String content;
        content = crashInfo;
        // A blank report is not copied, but the toast and the exit below run either way.
        if (!StringsKt.isBlank(content)) {
            if (context == null) {
                Object systemService = CommonUtils.application.getSystemService("clipboard");
                nbClip = (ClipboardManager) (systemService instanceof ClipboardManager ? systemService : null);
            } else {
                Object systemService = context.getSystemService("clipboard");
                nbClip = (ClipboardManager) (systemService instanceof ClipboardManager ? systemService : null);
            }
            ClipData nbClipData = ClipData.newPlainText("clipBoardLabel", content);
            if (nbClip != null) {
                nbClip.setPrimaryClip(nbClipData);
            }
            if (nbClip != null) {
                nbClip.hasPrimaryClip();
            }
        }

        activity.showToast("错误信息已经复制到剪切板");

        // The home screen is started first, and then the process kills its own pid, so nothing
        // after this click runs.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_HOME);
        activity.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
