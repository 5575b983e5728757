/*
 * Receives an invite result as a pair of result code and invite token, and posts an
 * InviteResultRunnable to the main handler from CommonUtils.
 */
package app.team.create;

import android.util.Pair;

import androidx.core.util.Consumer;
import app.crash.CommonUtils;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;

public final class InviteResultConsumer<T> implements Consumer<Pair<Integer, String>> {
    /**
     * The team and approval flag are stored so that the runnable can put them in the invite page's
     * extras.
     */
    public final TeamInfoBean teamInfo;
    public final boolean needApprove;

    public InviteResultConsumer(TeamInfoBean teamInfoBean, boolean z) {
        this.teamInfo = teamInfoBean;
        this.needApprove = z;
    }

    @Override
    public void accept(Pair<Integer, String> pair) {
        CommonUtils.getMainHandler().post(new InviteResultRunnable(this, pair));
    }
}
