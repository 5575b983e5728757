/*
 * Handles a result code for a member action where success needs no message. It always reloads
 * notifications, and only for a non-success code posts the matching error text as a red toast.
 */
package app.team.member;

import androidx.core.util.Consumer;

import com.tencent.teamgallery.common.TeamCode;
import com.tencent.teamgallery.mine.team.member.MemberViewModel;
import com.tencent.teamgallery.widget.toast.TipType;

import kotlin.Pair;

import kotlin.jvm.internal.Intrinsics;

public final class MemberErrorCallback implements Consumer<Integer> {
    public final MemberViewModel viewModel;

    @Override
    public void accept(Integer value) {
        Integer it = (Integer) value;

        viewModel.getNotificationList();
        int successCode = TeamCode.SUCC.getCode();
        // A null code enters this branch and then fails the not-null check below. A code TeamCode
        // cannot map, or one without error text, is dropped with no toast.
        if (it == null || it != successCode) {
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

    public MemberErrorCallback(MemberViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
