/*
 * Receives a create-team result as a pair of result code and TeamInfoBean, and posts a
 * CreateTeamResultRunnable to a handler built for the creating activity by
 * CommonUtils.createLifecycleHandler, so the result is handled through that handler rather than
 * inline.
 */
package app.team.create;

import android.util.Pair;

import androidx.core.util.Consumer;
import app.crash.CommonUtils;
import com.tencent.teamgallery.mine.team.create.CreateTeamActivity;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;

public final class CreateTeamResultConsumer<T> implements Consumer<Pair<Integer, TeamInfoBean>> {
    public CreateTeamResultConsumer(CreateTeamActivity createTeamActivity) {
        this.activity = createTeamActivity;
    }

    /**
     * Read by CreateTeamResultRunnable on success, which requires it to be non-null before it
     * navigates.
     */
    public final CreateTeamActivity activity;

    @Override
    public void accept(Pair<Integer, TeamInfoBean> it) {
        CommonUtils.createLifecycleHandler(activity).post(
                new CreateTeamResultRunnable(this, it)
        );
    }
}
