/*
 * Builds the team member list and the join-request notification list as LiveData for the member
 * screen. Each builder does its work on Dispatchers.Default, then switches to Main to update the
 * raw bean lists and publish the UI beans together. A fetch of team members and event type 101
 * both feed back into getMemberList. quitTeam results come back through a callback and surface
 * errors as red toasts.
 */
package com.tencent.teamgallery.mine.team.member

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tencent.teamgallery.common.TeamCode
import com.tencent.teamgallery.mine.R
import com.tencent.teamgallery.servicemanager.protocol.message.MessageBean
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean
import com.tencent.teamgallery.widget.toast.TipType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import service.ServiceLocator
import service.account.AccountBridge
import team.gallery.bridge.message.MessageApi
import service.team.TeamManager
import service.team.TeamManagerEvent
import app.common.ConfigHolder
import app.team.member.ButtonBean
import app.team.member.MemberBean
import app.team.member.NotificationBean
import app.team.gallery.base.list.EmptyItem
import app.team.gallery.base.list.ListItem
import app.crash.CommonUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MemberViewModel : ViewModel() {

    val memberListData = MutableLiveData<List<MemberBean>>()
    val notificationListData = MutableLiveData<List<ListItem>>()
    @JvmField
    val toastData = MutableLiveData<Pair<String, TipType>>()
    val unreadCountData = MutableLiveData<Int>()
    /**
     * Raw beans in the same order as the published lists. They are replaced only on the main
     * thread, at the same moment their LiveData is set.
     */
    val notificationItems = mutableListOf<MessageBean>()
    val memberItems = mutableListOf<TeamMemberInfoBean>()

    init {
        // Undone in onCleared, so onEvent is not called after the ViewModel is gone.
        ConfigHolder.config.register(this)
    }

    override fun onCleared() {
        ConfigHolder.config.unregister(this)
    }

    /**
     * Returns an empty string when there is no current team. The fetch and quit calls below pass
     * that string on as it is.
     */
    fun getTeamId(): String {
        return ServiceLocator.getBlock(TeamManager::class.java).currentTeam?.teamId ?: ""
    }

    fun getMemberList(): LiveData<List<MemberBean>> {
        viewModelScope.launch(Dispatchers.Default) {
            val teamManager = ServiceLocator.getBlock(TeamManager::class.java)
            // This value is compared against each member's unionId, both for sorting and to mark
            // the current user.
            val unionId = ServiceLocator.getBlock(AccountBridge::class.java).getAvatarUrl()
            // A missing current member counts as role 0, so canEdit is false for everyone and only
            // the self entry can get a menu.
            val currentRole = teamManager.currentMember?.role ?: 0
            val teamId = getTeamId()
            // Order is by role (creator, then admins, then the rest), with the current user first
            // within their own role.
            val memberList = teamManager.getTeamMembers(teamId).sortedWith(MemberRoleComparator(unionId))
            val memberViewModelList = mutableListOf<MemberBean>()
            // 角色：2 为创建者，1 为管理员
            memberList.forEach { item ->
                val memberType = item.role
                // Only a strictly higher role may edit. An admin (1) can edit a plain member (0)
                // but not another admin, and a creator can never edit itself because 2 > 2 is
                // false.
                val canEdit = currentRole > memberType
                val menuList = ArrayList<Pair<String, MenuType>>()
                if (canEdit) {
                    when {
                        // 当前用户是创建者
                        currentRole == 2 -> {
                            // 被编辑的人是管理员，显示 取消管理员
                            if (item.role == 1) {
                                menuList.add(Pair(CommonUtils.application.getString(R.string.mine_cancle_admin), MenuType.UNADMIN))
                            } else {
                                // 被编辑的人不是管理员，显示 设置管理员
                                menuList.add(Pair(CommonUtils.application.getString(R.string.mine_set_admin), MenuType.ADMIN))
                            }
                            // 请离团队
                            menuList.add(Pair(CommonUtils.application.getString(R.string.mine_remove_from_team), MenuType.REMOVE))
                        }
                        // 当前用户是管理员
                        currentRole == 1 -> {
                            if (currentRole > item.role) {
                                menuList.add(Pair(CommonUtils.application.getString(R.string.mine_remove_from_team), MenuType.REMOVE))
                            }
                        }
                    }
                }
                // 是当前用户，添加退出团队
                if (unionId == item.unionId) {
                    // The current user always gets the exit entry, so a creator's own row has just
                    // this one item.
                    menuList.add(Pair(CommonUtils.application.getString(R.string.mine_exit_team), MenuType.EXIT))
                }
                // The positional flags are creator, admin, self and whether a menu exists, in that
                // order.
                memberViewModelList.add(
                    MemberBean(
                        item.teamId,
                        item.nickname,
                        item.avatarUrl,
                        memberType == 2,
                        memberType == 1,
                        unionId == item.unionId,
                        menuList.isNotEmpty(),
                        menuList
                    )
                )
            }
            // This is a child of the outer coroutine, so it is cancelled along with
            // viewModelScope. It runs on Main so memberItems and memberListData change together on
            // the UI thread.
            launch(Dispatchers.Main) {
                memberItems.clear()
                memberItems.addAll(memberList)
                memberListData.value = memberViewModelList
            }
        }
        // The LiveData is returned at once; its value arrives later, after the background work.
        return memberListData
    }

    fun getNotificationList(): LiveData<List<ListItem>> {
        viewModelScope.launch(Dispatchers.Default) {
            // Suspends until PendingResultCallback resumes with the fetch result, with the
            // messages already sorted by time.
            val (success, msg, data) = suspendCancellableCoroutine<Triple<Boolean, String, List<MessageBean>>> {
                val messageApi = ServiceLocator.getBlock(MessageApi::class.java)
                messageApi.fetchMessages(getTeamId(), PendingResultCallback(it))
            }
            if (!success) {
                // On failure nothing is published, so observers keep their previous list and
                // unread count.
                return@launch
            }
            val notificationViewModelList = mutableListOf<ListItem>()
            // The formatter is created locally for each run, so concurrent calls do not share a
            // SimpleDateFormat instance.
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            var unReadCount = 0
            // 消息类型：100 待处理的申请，101 已通过，102 已拒绝
            data.forEach { item ->
                if (item.type == 100) {
                    // Only pending requests (type 100) count as unread.
                    unReadCount++
                }
                // The pass button shows for all three request states, and its look then changes by
                // type.
                val passVisibility = if (item.type == 100 ||
                    item.type == 101 ||
                    item.type == 102
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                val textColor: Int
                val backgroundDraw: Drawable
                val text: String
                when (item.type) {
                    100 -> {
                        textColor = Color.WHITE
                        backgroundDraw = ColorDrawable(Color.parseColor("#006EFF"))
                        text = CommonUtils.application.getString(R.string.mine_pass)
                    }
                    101 -> {
                        textColor = Color.WHITE
                        backgroundDraw = ColorDrawable(Color.parseColor("#AACFFF"))
                        text = CommonUtils.application.getString(R.string.mine_passed)
                    }
                    102 -> {
                        textColor = Color.parseColor("#B2B2B2")
                        // The !! throws if the drawable cannot be loaded, which would end this
                        // coroutine before anything is published.
                        backgroundDraw = ContextCompat.getDrawable(CommonUtils.application, R.drawable.mine_button_bg_2)!!
                        text = CommonUtils.application.getString(R.string.mine_rejected)
                    }
                    else -> {
                        textColor = Color.WHITE
                        // The colour has alpha 00, so the background is transparent; the button is
                        // GONE for these types anyway.
                        backgroundDraw = ColorDrawable(Color.parseColor("#00AACFFF"))
                        text = ""
                    }
                }
                val passButtonBean = ButtonBean(passVisibility, text, textColor, backgroundDraw)

                // Rejecting is offered only while a request is still pending.
                val rejectVisibility = if (item.type == 100) View.VISIBLE else View.GONE
                val rejectText = CommonUtils.application.getString(R.string.mine_reject)
                val backImage = ContextCompat.getDrawable(CommonUtils.application, R.drawable.mine_button_bg_2)!!
                val rejectButtonBean = ButtonBean(rejectVisibility, rejectText, Color.BLACK, backImage)

                // item.timestamp is in seconds, so it is scaled to milliseconds. For example, 90
                // becomes 90000 ms.
                val timestamp = formatter.format(Date(1000L * item.timestamp))

                val notificationBean = NotificationBean(
                    item.id,
                    item.nickname,
                    item.avatarUrl,
                    timestamp,
                    passButtonBean,
                    rejectButtonBean
                )
                notificationViewModelList.add(notificationBean)
            }
            if (notificationViewModelList.isEmpty()) {
                // A placeholder row is added so the list shows an empty-data tip instead of
                // staying blank.
                notificationViewModelList.add(EmptyItem(R.string.widget_empty_data_tips))
            }
            launch(Dispatchers.Main) {
                notificationItems.clear()
                notificationItems.addAll(data)
                notificationListData.value = notificationViewModelList
                // The unread count is published together with the list, from the same pass over
                // data.
                unreadCountData.value = unReadCount
            }
        }
        return notificationListData
    }

    /**
     * Asks TeamManager to refresh the members of the current team, and rebuilds the member list
     * only when the result code is TeamCode.SUCC.
     */
    fun observeTeamResult() {
        val teamManager = ServiceLocator.getBlock(TeamManager::class.java)
        teamManager.fetchTeamMembers(getTeamId(), Consumer {
            // The callback value must be an android.util.Pair whose first element is an Int code;
            // any other type throws here.
            val pair = it as android.util.Pair<*, *>
            val code = pair.first as Int?
            val success = TeamCode.SUCC.code == code
            if (success) {
                getMemberList()
            }
        })
    }

    /**
     * Leaves the current team; onExit runs when the server agrees, otherwise the reason is shown.
     */
    fun shiftOwner(onExit: () -> Unit) {
        ServiceLocator.getBlock(TeamManager::class.java).quitTeam(getTeamId(), Consumer { code ->
            if (code == TeamCode.SUCC.code) {
                onExit()
            } else {
                // postValue is used because the callback thread is not known. A code that findCode
                // cannot map, or one without an errorMsg, shows no toast.
                TeamCode.Companion.findCode(code)?.errorMsg?.let { toastData.postValue(Pair(it, TipType.TYPE_RED)) }
            }
        })
    }

    /**
     * Runs off the main thread; getMemberList switches threads on its own, so calling it from here
     * is fine.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: TeamManagerEvent) {
        if (event.eventType == 101) {
            getMemberList()
        }
    }
}
