package com.tencent.teamgallery.mine.team.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tencent.teamgallery.network.NetworkUtils.NET_TYPE
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean

import app.team.list.TeamFooterItem
import app.team.list.TeamItem
import app.team.list.TeamMainHead
import app.network2.NetTypeEvent
import app.router.UriRouter
import service.ServiceLocator
import service.account.AccountBridge
import team.gallery.bridge.message.MessageApi
import service.team.TeamManager
import service.team.TeamManagerEvent
import app.team.gallery.base.list.ListItem
import app.common.ActivityStack
import app.common.ByteSizeFormatter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TeamMainViewModel : ViewModel() {

    val teamList = MutableLiveData<List<ListItem>>()
    val teamInfo = MutableLiveData<TeamInfoBean>()
    val hasTeams = MutableLiveData<Boolean>()

    val networkAvailable = MutableLiveData<Boolean>()

    val refreshSignal = MutableLiveData<Unit?>()

    private val usedPercent = MutableLiveData<Int>()
    val usedPercentLive: LiveData<Int> = usedPercent

    fun loadTeamInfo(): LiveData<TeamInfoBean> {
        val team = ServiceLocator.getBlock(TeamManager::class.java).getCurrentTeam()
        teamInfo.value = team
        return teamInfo
    }

    fun observeHasTeams(): LiveData<Boolean> {
        // postValue is used because the listener's thread is not fixed. Any unread count other
        // than 0 means true.
        ServiceLocator.getBlock(MessageApi::class.java).setUnreadListener { count ->
            hasTeams.postValue(count != 0)
        }

        return hasTeams
    }

    fun buildTeamList(): LiveData<List<ListItem>> {
        // With no current team, the list keeps its previous value.
        val team = ServiceLocator.getBlock(TeamManager::class.java).getCurrentTeam() ?: return teamList

        val items = ArrayList<ListItem>()

        val totalDesc = "团队空间 " + ByteSizeFormatter.formatByteSize(team.totalSpace)

        val usedDesc = "已使用 " + ByteSizeFormatter.formatByteSize(team.usedSpace)

        // Truncates toward zero: 512 of 2048 gives 25, and 99.9% shows as 99. A total of 0 gives
        // Int.MAX_VALUE when used space is above 0, or 0 when both are 0.
        val usedPercent = (team.usedSpace / team.totalSpace.toDouble() * 100).toInt()

        items.add(TeamMainHead(usedDesc, totalDesc, usedPercent))
        this.usedPercent.value = usedPercent

        val teams = ServiceLocator.getBlock(TeamManager::class.java).teamList

        for (infoBean in teams.sortedWith(TeamIdComparator(team))) {
            infoBean ?: continue
            val info = "ID:" + infoBean.teamId +
                "   已使用" + ByteSizeFormatter.formatByteSize(infoBean.usedSpace) +
                "/" + ByteSizeFormatter.formatByteSize(infoBean.totalSpace)

            val isCurrentTeam = infoBean.teamId == team.teamId
            items.add(TeamItem(infoBean.teamId, infoBean.teamName, info, isCurrentTeam))
        }
        items.add(TeamFooterItem())
        teamList.value = items
        return teamList
    }

    fun canUseCloudAlbum(): Boolean {
        val member = ServiceLocator.getBlock(TeamManager::class.java).getCurrentMember()
        // With no current member, access is allowed.
        return member?.cloudAlbum ?: true
    }

    fun refreshTeamData() {
        val team = ServiceLocator.getBlock(TeamManager::class.java).getCurrentTeam()
        val currentTeamId = team?.teamId
        // With no current team, nothing is fetched. The app routes to join or create only when
        // there are no teams and the user is logged out.
        if (currentTeamId == null) {
            val isEmpty = ServiceLocator.getBlock(TeamManager::class.java).teamList.isEmpty()
            val isLogin = ServiceLocator.getBlock(AccountBridge::class.java).isLoggedIn()
            if (isEmpty && !isLogin) {
                val activity = ActivityStack.getInstance().topActivity
                if (activity != null) {
                    ActivityStack.getInstance().finishActivitiesAbove(activity)
                    activity.finish()
                    UriRouter.Holder.instance.apply { path = "/mine/join_or_create_team" }.navigate()
                }
            }
            return
        }

        ServiceLocator.getBlock(TeamManager::class.java)
            .fetchTeamMembers(currentTeamId) {
                // The fetch callbacks are switched to the main thread because buildTeamList and
                // loadTeamInfo use setValue, which LiveData allows only on the main thread.
                viewModelScope.launch(Dispatchers.Main) {
                    loadTeamInfo()
                    buildTeamList()
                }
            }
        ServiceLocator.getBlock(TeamManager::class.java)
            .fetchTeamList {
                viewModelScope.launch(Dispatchers.Main) {
                    buildTeamList()
                }
            }
        observeHasTeams()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TeamManagerEvent) {
        when (event.eventType) {
            103 -> refreshTeamData()
            102 -> {
                loadTeamInfo()
                buildTeamList()
                observeHasTeams()
            }
        }
        if (event.eventType == 102) {
            // This is set after the rebuild, so observers see fresh data. Setting null still
            // notifies them.
            refreshSignal.value = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NetTypeEvent) {
        networkAvailable.value = event.netType != NET_TYPE.NONE
    }

    // Puts the current team first, then orders the rest by team id.
    class TeamIdComparator<T>(teamInfo: TeamInfoBean) :
        Comparator<T> {

        private val teamInfo = teamInfo
        /**
         * Ids are compared as strings, and the current team gets a "-" prefix, which sorts before
         * digits and letters. Example: ids 9, 10 and current 12 give "-12", "10", "9", so the rest
         * are in text order, not numeric order.
         */
        override fun compare(p1: T, p2: T): Int {
            val team1 = (if ((p1 as TeamInfoBean).teamId == teamInfo.teamId) "-" else "") + p1.teamId
            val team2 = (if ((p2 as TeamInfoBean).teamId == teamInfo.teamId) "-" else "") + p2.teamId
            return compareValues(team1, team2)
        }
    }
}
