/*
 * Handles every click on the team-created screen through one listener class whose integer action,
 * fixed when CreateTeamSuccessActivity binds it, selects the branch to run. The target is that
 * activity, and the branches read and write its fields and views. Some branches show or hide the
 * invite overlay (groupInvite) or the ID overlay (groupInviteId). Others build, copy and open the
 * invite text, leave the screen, or confirm the invite choice. The activity's pendingInvite flag
 * links the code button (action 9) to the later confirm (action 0), which either calls createTeam
 * or only sets the logging flag.
 */
package com.tencent.teamgallery.mine.team.create;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.tencent.teamgallery.mine.R;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;
import com.tencent.teamgallery.widget.TeamButton;

import service.ServiceLocator;
import service.api.DeviceBridge;
import service.team.TeamManager;
import app.team.create.InviteResultConsumer;
import app.gallavia.GallaViaUploadController;
import app.router.UriRouter;
import app.crash.CommonUtils;

import java.util.Arrays;

import kotlin.text.StringsKt;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 10 are assigned one per view in bindListeners; any other value falls through
     * every test to the final throw.
     */
    public final int action;
    /**
     * Every branch casts this to CreateTeamSuccessActivity, so any other object would fail with a
     * ClassCastException on the first use.
     */
    public final Object target;

    @Override
    public final void onClick(View it) {
        // The nested tests form a chain: code 0 is the outermost else at the bottom and code 10
        // the innermost branch at the top. For example, action 5 passes the tests for 0 to 4,
        // fails the test against 5, and lands in the else that hides the ID overlay.
        int action = this.action;
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    if (action != 3) {
                        if (action != 4) {
                            if (action != 5) {
                                if (action != 6) {
                                    if (action != 7) {
                                        if (action != 8) {
                                            if (action != 9) {
                                                if (action != 10) {
                                                    // Reached only for a code outside 0 to 10; throwing
                                                    // null raises a NullPointerException.
                                                    throw null;
                                                }

                                                // Action 10 (title bar back view) and action 1
                                                // (skip) leave the same way: a screen opened from an
                                                // invite just finishes, otherwise the shared router
                                                // is pointed at the main activity path and
                                                // navigates.
                                                CreateTeamSuccessActivity activity = (CreateTeamSuccessActivity) target;
                                                if (activity.fromInvite) {
                                                    activity.finish();
                                                } else {
                                                    UriRouter router = UriRouter.Holder.instance;
                                                    router.path = "/main_top/main_activity";
                                                    router.navigate();
                                                }
                                            } else {
                                                // Action 9 (tvCode) records its event id and sets
                                                // pendingInvite, so the confirm that follows calls
                                                // createTeam instead of setLoggable.
                                                GallaViaUploadController.addItem(1600073);
                                                CreateTeamSuccessActivity activity = (CreateTeamSuccessActivity) target;
                                                activity.pendingInvite = true;
                                                // A member whose role is above zero gets the overlay
                                                // to choose from. Anyone else has rbCheck
                                                // preselected, and the invite button is clicked in
                                                // code, which runs action 0 at once with isChecked
                                                // true.
                                                if (CreateTeamSuccessActivity.isTeamManager(activity)) {
                                                    Group group = (Group) ((CreateTeamSuccessActivity)target).getCachedView(R.id.groupInvite);
                                                    group.setVisibility(View.VISIBLE);
                                                } else {
                                                    RadioGroup rgSelect = (RadioGroup) ((CreateTeamSuccessActivity)target).getCachedView(R.id.rgSelect);
                                                    RadioButton rbCheck = (RadioButton) ((CreateTeamSuccessActivity)target).getCachedView(R.id.rbCheck);
                                                    rgSelect.check(rbCheck.getId());
                                                    ((TeamButton) ((CreateTeamSuccessActivity)target).getCachedView(R.id.tvInvite)).performClick();
                                                }
                                            }
                                        } else {
                                            // Same flow as action 9, but pendingInvite is
                                            // cleared, so action 0 takes the setLoggable branch.
                                            GallaViaUploadController.addItem(1600070);
                                            ((CreateTeamSuccessActivity) target).pendingInvite = false;
                                            if (CreateTeamSuccessActivity.isTeamManager((CreateTeamSuccessActivity) target)) {
                                                Group group = (Group) ((CreateTeamSuccessActivity)target).getCachedView(R.id.groupInvite);
                                                group.setVisibility(View.VISIBLE);
                                            } else {
                                                RadioGroup rgSelect = (RadioGroup) ((CreateTeamSuccessActivity)target).getCachedView(R.id.rgSelect);
                                                RadioButton rbCheck = (RadioButton) ((CreateTeamSuccessActivity)target).getCachedView(R.id.rbCheck);
                                                rgSelect.check(rbCheck.getId());
                                                ((TeamButton) ((CreateTeamSuccessActivity)target).getCachedView(R.id.tvInvite)).performClick();
                                            }
                                        }
                                    } else {
                                        // Action 7 (copy and share) works on the text that action
                                        // 6 placed in tvInviteInfo, and copies it only when it is
                                        // not blank.
                                        GallaViaUploadController.addItem(1600079);
                                        CharSequence charSequence = ((TextView) ((CreateTeamSuccessActivity)target).getCachedView(R.id.tvInviteInfo)).getText();

                                        CharSequence inviteInfo = charSequence;
                                        if (!StringsKt.isBlank(inviteInfo)) {
                                            // The instanceof check turns a null or foreign service
                                            // object into null, so both clipboard calls below are
                                            // skipped rather than failing on the cast.
                                            Object systemService = CommonUtils.application.getSystemService("clipboard");
                                            if (!(systemService instanceof ClipboardManager)) {
                                                systemService = null;
                                            }
                                            ClipboardManager cm = (ClipboardManager) systemService;
                                            ClipData data = ClipData.newPlainText("clipBoardLabel", inviteInfo);
                                            if (cm != null) {
                                                cm.setPrimaryClip(data);
                                            }

                                            if (cm != null) {
                                                cm.hasPrimaryClip();
                                            }
                                        }
                                        // This call sits outside the blank check, so it runs even
                                        // when the text is empty or no clipboard was found, and
                                        // passes the raw invite text to openUrl.
                                        ServiceLocator.getBlock(DeviceBridge.class).openUrl(((TextView) ((CreateTeamSuccessActivity)target).getCachedView(R.id.tvInviteInfo)).getText().toString());


                                    }
                                } else {
                                    // Action 6 (tapping the team ID) records an event, fills the
                                    // mine_id_invite_detail format with the team name and the
                                    // activity's teamId, highlights the ID and shows the ID
                                    // overlay.
                                    GallaViaUploadController.addItem(1600078);

                                    TeamInfoBean info = ServiceLocator.getBlock(TeamManager.class).findTeam(((CreateTeamSuccessActivity)target).teamId);
                                    // An unknown team or a null name becomes an empty string, so
                                    // the format and the length arithmetic below still get a
                                    // value.
                                    String teamName = info != null ? info.teamName : null;
                                    if (teamName == null) teamName = "";

                                    String format = ((CreateTeamSuccessActivity)target).getResources().getString(R.string.mine_id_invite_detail);
                                    Object[] args = new Object[]{teamName, ((CreateTeamSuccessActivity)target).teamId};
                                    String result = String.format(format, Arrays.copyOf(args, args.length));
                                    CharSequence charSequence = new SpannableString(result);
                                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF006EFF"));
                                    // 高亮邀请文案中的团队 ID
                                    int start = teamName.length() + 11;
                                    // The span covers exactly teamId.length() characters, starting
                                    // 11 past the name's length. For example, name "Abc" and
                                    // teamId "12345" give start 14 and end 19. The end must not
                                    // exceed the formatted string's length for setSpan to accept
                                    // it.
                                    int end = teamName.length() + (((CreateTeamSuccessActivity)target).teamId.length() + 11);
                                    ((SpannableString) charSequence).setSpan(span, start, end, 17);

                                    // The styled text stays in tvInviteInfo, which is where action
                                    // 7 later reads it from.
                                    TextView tvInviteInfo = (TextView) ((CreateTeamSuccessActivity)target).getCachedView(R.id.tvInviteInfo);
                                    tvInviteInfo.setText(charSequence);

                                    Group groupInviteId = (Group) ((CreateTeamSuccessActivity)target).getCachedView(R.id.groupInviteId);
                                    groupInviteId.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Actions 5 (ivCloseId) and 4 (vInviteBgId) both close the ID
                                // overlay.
                                Group group = (Group) ((CreateTeamSuccessActivity)target).getCachedView(R.id.groupInviteId);
                                group.setVisibility(View.GONE);
                            }
                        } else {
                            Group group = (Group) ((CreateTeamSuccessActivity)target).getCachedView(R.id.groupInviteId);
                            group.setVisibility(View.GONE);
                        }
                    } else {
                        // Actions 3 (vInviteBg) and 2 (tvClose) both close the invite overlay.
                        Group group = (Group) ((CreateTeamSuccessActivity)target).getCachedView(R.id.groupInvite);
                        group.setVisibility(View.GONE);
                    }
                } else {
                    Group group = (Group) ((CreateTeamSuccessActivity)target).getCachedView(R.id.groupInvite);
                    group.setVisibility(View.GONE);
                }
            } else {
                CreateTeamSuccessActivity activity = (CreateTeamSuccessActivity) target;
                if (activity.fromInvite) {
                    activity.finish();
                } else {
                    UriRouter router = UriRouter.Holder.instance;
                    router.path = "/main_top/main_activity";
                    router.navigate();
                }
            }
        } else {
            // Action 0 (tvInvite) confirms the choice. It tests whether rbCheck is the selected
            // button in rgSelect, then closes the invite overlay before acting.
            RadioGroup rgSelect = (RadioGroup) ((CreateTeamSuccessActivity)target).getCachedView(R.id.rgSelect);
            int checkedId = rgSelect.getCheckedRadioButtonId();
            RadioButton rbCheck = (RadioButton) ((CreateTeamSuccessActivity)target).getCachedView(R.id.rbCheck);


            int rbCheckId = rbCheck.getId();
            // With nothing selected, getCheckedRadioButtonId returns -1, which never equals a real
            // view id, so isChecked is false.
            boolean isChecked = checkedId == rbCheckId;
            Group groupInvite = (Group) ((CreateTeamSuccessActivity)target).getCachedView(R.id.groupInvite);
            groupInvite.setVisibility(View.GONE);

            CreateTeamSuccessActivity activity = (CreateTeamSuccessActivity) target;
            // The flag is reset before the request, so each code-button click yields at most one
            // createTeam call.
            if (activity.pendingInvite) {
                activity.pendingInvite = false;
                TeamManager iTeamManager = ServiceLocator.getBlock(TeamManager.class);
                        TeamInfoBean currentTeam = iTeamManager.getCurrentTeam();
                        // Without a current team no request is sent, yet the flag has already been
                        // cleared.
                        if (currentTeam != null) {
                            String teamId = currentTeam.teamId;
                            // The ID comes from TeamManager's current team, not from the
                            // activity's teamId field. The consumer receives the same team and
                            // choice.
                            iTeamManager.createTeam(teamId, isChecked, new InviteResultConsumer<>(currentTeam, isChecked));
                        }
            } else {
                // Without a pending invite, the choice only picks one of two event ids and is
                // passed on to setLoggable.
                if (isChecked) {
                    GallaViaUploadController.addItem(1600072);
                } else {
                    GallaViaUploadController.addItem(1600071);
                }
                DeviceBridge iDeviceBridge = ServiceLocator.getBlock(DeviceBridge.class);
                        iDeviceBridge.setLoggable(isChecked);
            }
        }
    }

    public ButtonClickListener(int id,Object target){
        // The id argument becomes the action code tested in onClick.
        this.action=id;
        this.target=target;
    }
}
