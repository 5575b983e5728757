/*
 * Handles the result code of adding a member. It first reloads notifications and team data through
 * the view model, then posts a white toast naming the member on success, or a red toast with the
 * mapped error text on failure.
 */
package app.team.member;

import androidx.core.util.Consumer;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.mine.team.member.MemberViewModel;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;
import com.tencent.teamgallery.widget.toast.TipType;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

public final class MemberAddCallback implements Consumer<Integer> {
    public final MemberViewModel viewModel;
    public final TeamMemberInfoBean member;

    @Override
    public void accept(Integer value) {
        Integer it = (Integer) value;

        // Both refreshes run before the code is checked, so they happen whether the add worked or
        // not.
        viewModel.getNotificationList();
        viewModel.observeTeamResult();
        int successCode = TeamCode.SUCC.getCode();
        if (it != null && it == successCode) {
            viewModel.toastData.postValue(new Pair(member.nickname + " 成功加入团队", TipType.TYPE_WHITE));
        } else {
            // A null code lands here and fails the not-null check; a code TeamCode cannot map, or
            // one with no error text, posts no toast.
            TeamCode.TeamCodeLookup codeLookup = TeamCode.Companion;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            TeamCode teamCode;
            if((teamCode = codeLookup.findCode(it)) != null) {
                final String errorMsg = teamCode.getErrorMsg();
                if (errorMsg != null) {
                    viewModel.toastData.postValue(new Pair(errorMsg, TipType.TYPE_RED));
                }
            }
        }
    }

    public MemberAddCallback(MemberViewModel viewModel, TeamMemberInfoBean member) {
        this.viewModel = viewModel;
        this.member = member;
    }
}
