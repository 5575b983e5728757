package app.beacon;

import com.tencent.beacon.qimei.IAsyncQimeiListener;
import com.tencent.beacon.qimei.Qimei;

import app.config.ConfigManager;
import app.log.LogUtil;
import z.k.b.Intrinsics;

/**
 * @Description: Qimei监听
 */
public final class QimeiListener implements IAsyncQimeiListener {

    /**
     * Stateless, so one shared instance is enough.
     */
    public static final QimeiListener INSTANCE = new QimeiListener();

    @Override
    public final void onQimeiDispatch(Qimei qimei) {
        Intrinsics.e(qimei, "qimei");
        String qimeiOld = qimei.getQimeiOld();
        Intrinsics.d(qimeiOld, "qimei.qimeiOld");
        Intrinsics.e(qimeiOld, "<set-?>");
        // ConfigManager.localeCode receives the old-format Qimei value, not a locale.
        ConfigManager.localeCode = qimeiOld;

        LogUtil.logInfo("BeaconInit", qimei.toString(), false, null, 12);
    }
}
