/*
 * Handles the result code of a team admin change for one member by posting a toast to the view
 * model's toastData. Kind 0 reports that the member's admin role was removed and kind 1 that it
 * was granted. Both first call observeTeamResult and then check the code against TeamCode.SUCC. A
 * failure shows the matching TeamCode's error message in red, and a success shows a white notice
 * built from the member's nickname.
 */
package unnamed;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.mine.team.member.MemberViewModel;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;
import com.tencent.teamgallery.widget.toast.TipType;

import kotlin.Pair;

import androidx.core.util.Consumer;

public final class AdminResultConsumer implements Consumer<Integer> {
    public final int kind;
    public final Object viewModel;
    public final Object member;

    public AdminResultConsumer(int kind, Object viewModel, Object member) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.member = member;
    }

    @Override
    public final void accept(Integer resultCode) {
        switch (this.kind) {
            case 0:
                ((MemberViewModel) this.viewModel).observeTeamResult();
                int code = TeamCode.SUCC.getCode();
                // A null code counts as a failure and skips the lookup. Nothing is posted when the
                // code has no TeamCode or its message is null, so such failures show no toast.
                if (resultCode == null || resultCode.intValue() != code) {
                    TeamCode.TeamCodeLookup teamCodeLookup = TeamCode.Companion;
                    TeamCode findCode = resultCode == null ? null : teamCodeLookup.findCode(resultCode.intValue());
                    if (findCode != null) {
                        String errorMsg = findCode.getErrorMsg();
                        if (errorMsg != null) {
                            ((MemberViewModel) this.viewModel).toastData.postValue(new Pair<>(errorMsg, TipType.TYPE_RED));
                            return;
                        }
                        return;
                    }
                    return;
                }
                ((MemberViewModel) this.viewModel).toastData.postValue(new Pair<>(((TeamMemberInfoBean) this.member).nickname + " 被取消管理员身份", TipType.TYPE_WHITE));
                return;
            case 1:
                ((MemberViewModel) this.viewModel).observeTeamResult();
                int code2 = TeamCode.SUCC.getCode();
                if (resultCode == null || resultCode.intValue() != code2) {
                    TeamCode.TeamCodeLookup teamCodeLookup2 = TeamCode.Companion;
                    TeamCode findCode2 = resultCode == null ? null : teamCodeLookup2.findCode(resultCode.intValue());
                    if (findCode2 != null) {
                        String errorMsg2 = findCode2.getErrorMsg();
                        if (errorMsg2 != null) {
                            ((MemberViewModel) this.viewModel).toastData.postValue(new Pair<>(errorMsg2, TipType.TYPE_RED));
                            return;
                        }
                        return;
                    }
                    return;
                }
                ((MemberViewModel) this.viewModel).toastData.postValue(new Pair<>(((TeamMemberInfoBean) this.member).nickname + " 被任命为管理员", TipType.TYPE_WHITE));
                return;
            default:
                // Kinds other than 0 and 1 throw a NullPointerException.
                throw null;
        }
    }
}
