/*
 * Handles a create-team result posted by CreateTeamResultConsumer. It first hides any tip. On
 * failure it maps the code to a TeamCode and shows that code's error message as a red tip. On
 * success it passes an event id to GallaViaUploadController.addItem and routes to the
 * create-team-success page, with the new team's id in the extras.
 */
package app.team.create;

import android.os.Bundle;
import android.util.Pair;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.mine.team.create.CreateTeamActivity;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;
import com.tencent.teamgallery.widget.toast.TipType;

import java.util.Objects;

import app.router.UriRouter;
import app.gallavia.GallaViaUploadController;
import app.toast.TipToastUtils;

public final class CreateTeamResultRunnable implements Runnable {

    public final CreateTeamResultConsumer consumer;
    public final Pair result;

    @Override
    public final void run() {
        TipToastUtils.hideTip();
        Integer resultCode = (Integer) this.result.first;
        // A null code counts as failure; in that case code stays null and no tip is shown.
        if (resultCode == null || resultCode.intValue() != TeamCode.SUCC.getCode()) {
            TeamCode code = resultCode == null ? null : TeamCode.Companion.findCode(resultCode.intValue());
            if (code != null) {
                String errorMsg = code.getErrorMsg();
                if (errorMsg != null) {
                    TipToastUtils.showTip(errorMsg, TipType.TYPE_RED, false, null, null);
                }
            }
        } else {
            GallaViaUploadController.addItem(1600005);
            CreateTeamActivity createTeamActivity = consumer.activity;
            // On success, second must hold a non-null TeamInfoBean, since teamId is read from it
            // with no check.
            String teamId = ((TeamInfoBean) result.second).teamId;
            Objects.requireNonNull(createTeamActivity);
            Bundle bundle = new Bundle();
            bundle.putString("team_id", teamId);
            // The shared router must have extras and path set before navigate(); this bundle
            // carries only team_id, so TeamCreateInterceptor finds no form_invite flag and lets
            // the route through.
            UriRouter navigation = UriRouter.Holder.instance;
            navigation.extras = bundle;
            navigation.path = "/mine/create_team_success";
            navigation.navigate();
        }
    }

    public CreateTeamResultRunnable(CreateTeamResultConsumer consumer, Pair result) {
        this.consumer = consumer;
        this.result = result;
    }
}
