/*
 * Handles the result code of removing a member. It refreshes team data through observeTeamResult,
 * then posts a white toast naming the removed member on success, or a red toast with the mapped
 * error text otherwise. Unlike the add callback, it does not reload notifications.
 */
package app.team.member;

import androidx.core.util.Consumer;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.mine.team.member.MemberViewModel;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;
import com.tencent.teamgallery.widget.toast.TipType;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

public final class MemberRemoveCallback implements Consumer<Integer> {
    public final MemberViewModel viewModel;
    public final TeamMemberInfoBean member;

    @Override
    public void accept(Integer value) {
        Integer it = (Integer) value;

        // The refresh runs before the code is checked, for success and failure alike.
        viewModel.observeTeamResult();
        int successCode = TeamCode.SUCC.getCode();
        if (it != null && it == successCode) {
            viewModel.toastData.postValue(new Pair(member.nickname + " 被移除团队", TipType.TYPE_WHITE));
        } else {
            // A null code fails the not-null check here; unknown codes or codes with no error text
            // post nothing.
            TeamCode.TeamCodeLookup codeLookup = TeamCode.Companion;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            TeamCode teamCode;
            if ((teamCode = codeLookup.findCode(it)) != null) {
                final String errorMsg = teamCode.getErrorMsg();
                if (errorMsg != null) {
                    viewModel.toastData.postValue(new Pair(errorMsg, TipType.TYPE_RED));
                }
            }
        }

    }

    public MemberRemoveCallback(MemberViewModel viewModel, TeamMemberInfoBean member) {
        this.viewModel = viewModel;
        this.member = member;
    }
}
