/*
 * Receives a Qimei object from the Beacon SDK, stores its getQimeiOld value in the global
 * ConfigManager.localeCode and logs the whole object.
 */
package app.beacon;

import com.tencent.beacon.qimei.IAsyncQimeiListener;
import com.tencent.beacon.qimei.Qimei;

import app.config.ConfigManager;
import app.log.LogUtil;
import kotlin.jvm.internal.Intrinsics;

/**
 * @Description: Qimei监听
 */
public final class QimeiListener implements IAsyncQimeiListener {

    public static final QimeiListener INSTANCE = new QimeiListener();

    @Override
    public final void onQimeiDispatch(Qimei qimei) {
        Intrinsics.checkNotNullParameter(qimei, "qimei");
        // A null old value throws here, before ConfigManager.localeCode is changed.
        String qimeiOld = qimei.getQimeiOld();
        Intrinsics.checkNotNullExpressionValue(qimeiOld, "qimei.qimeiOld");
        Intrinsics.checkNotNullParameter(qimeiOld, "<set-?>");
        ConfigManager.localeCode = qimeiOld;

        LogUtil.logInfo("BeaconInit", qimei.toString(), false, null, 12);
    }
}
