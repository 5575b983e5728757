/*
 * Refreshes the collapsed header when team info changes. The title takes the emitted team name.
 * The avatar strip shows up to three member avatars, taken from TeamManager's current team rather
 * than from the emitted bean. A null emission changes nothing.
 */
package app.team.list;

import androidx.lifecycle.Observer;

import service.ServiceLocator;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean;
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean;
import com.tencent.teamgallery.widget.TeamImgList;
import kotlin.collections.CollectionsKt;
import service.team.TeamManager;

import java.util.ArrayList;
import java.util.List;

public final class TeamInfoObserver implements Observer<TeamInfoBean> {
    public final TeamMainView owner;

    public TeamInfoObserver(TeamMainView owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(TeamInfoBean info) {
        if (info != null) {
            owner.titleView.setText(info.teamName);
            TeamInfoBean currentTeam = ServiceLocator.getBlock(TeamManager.class).getCurrentTeam();
            List list;
            if (currentTeam != null) {
                Iterable<TeamMemberInfoBean> members =
                        ServiceLocator.getBlock(TeamManager.class).getTeamMembers(currentTeam.teamId);
                // The capacity is the member collection's size when that is known, else 10; it
                // only presizes the list.
                List<String> avatars = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(members, 10));
                for (TeamMemberInfoBean member : members) {
                    avatars.add(member.avatarUrl);
                }
                // 最多取前3个头像
                int count = 3;
                // The count works out to min(3, size): 5 avatars keep 3, and 2 avatars keep 2.
                if (3 >= avatars.size()) {
                    count = avatars.size();
                }
                list = CollectionsKt.take(avatars, count);
            } else {
                // With no current team, the strip gets an empty list.
                list = new ArrayList<>();
            }
            TeamImgList avatarList = owner.avatarList;
            avatarList.setImageList(list);
            // The listener is reassigned on each update so avatar clicks go to the owner's shared
            // toggleListener.
            avatarList.setOnClickListener(owner.toggleListener);
        }
    }
}
