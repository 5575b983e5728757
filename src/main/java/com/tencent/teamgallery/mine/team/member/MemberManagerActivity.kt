/*
 * Shows a team's members and its notifications in one RecyclerView, switching between two adapters
 * as the user changes tabs in rgMenu. MemberViewModel publishes both lists as LiveData; the
 * observers copy each list into its adapter but redraw only the tab that is checked. setupDefaults
 * picks the starting tab from the "first_tab" intent extra, and shows the tab bar only when the
 * current member's role is above 0. Row, menu and notification clicks rebuild a TeamMemberInfoBean
 * from the view model's items and pass it to TeamManager, whose callbacks report back to the view
 * model.
 */
package com.tencent.teamgallery.mine.team.member

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.tencent.teamgallery.base.BaseActivity
import com.tencent.teamgallery.mine.R
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean
import com.tencent.teamgallery.widget.multiadapter.EmptyAdapter
import com.tencent.teamgallery.widget.multiadapter.MultiAdapter
import app.team.gallery.base.list.EmptyItem
import app.team.member.NotificationAdapter
import app.team.member.NotificationBean
import app.team.member.MemberAddCallback
import app.team.member.MemberRemoveCallback
import app.team.member.MemberErrorCallback
import app.team.member.RunOnUiThreadAction
import unnamed.AdminResultConsumer
import app.common.DisplayUtils
import app.common.ConfigHolder
import app.crash.CommonUtils
import app.gallavia.GallaViaUploadController
import app.router.UriRouter
import service.ServiceLocator
import service.account.AccountBridge
import service.team.TeamListener
import service.team.TeamManager
import kotlinx.android.synthetic.main.mine_activity_manager_member.*

@SuppressLint("SetTextI18n")
@Route(path = "/mine/member_manager")
class MemberManagerActivity : BaseActivity(), TeamListener {

    // Both this adapter and notificationAdapter are attached to rvContent in turn, and code
    // throughout compares rvContent.adapter with them to tell which tab is showing.
    private val memberAdapter = MemberItemAdapter(this)
    private val requestAdapter = NotificationAdapter()
    private val emptyAdapter = EmptyAdapter()
    // Holds EmptyItem rows, handled by emptyAdapter, and NotificationBean rows, handled by
    // requestAdapter; setupDefaults registers both.
    private val notificationAdapter = MultiAdapter()

    private val viewModel = MemberViewModel()

    override fun onDestroy() {
        super.onDestroy()
        ConfigHolder.config.unregister(viewModel)
    }

    override fun initViews() {

    }


    override fun observeViewModel() {
        viewModel.toastData.observe(this, TipObserver.instance)
        // The adapter's items are always refreshed, but the RecyclerView is touched only while the
        // member tab is checked. Attaching the adapter binds the new data by itself, so
        // notifyDataSetChanged is needed only when it is already attached.
        viewModel.getMemberList().observe(this, {
            memberAdapter.items.clear()
            memberAdapter.items.addAll(it)

            val sizeStr = when {
                // Pads and caps the count label: 7 members gives "07", 42 gives "42" and 120 gives
                // "99+".
                it.size < 10 -> "0${it.size}"
                it.size > 99 -> "99+"
                else -> "${it.size}"
            }
            tvMember.text = "${getString(R.string.mine_member)} $sizeStr"
            if (tvMember.isChecked) {
                if (rvContent.adapter != memberAdapter) {
                    rvContent.adapter = memberAdapter
                } else {
                    memberAdapter.notifyDataSetChanged()
                }
            }
        })

        // Same pattern as the member list: always store the data, and redraw only when the
        // notification tab is checked.
        viewModel.getNotificationList().observe(this, {
            notificationAdapter.items.clear()
            notificationAdapter.items.addAll(it)


            if (tvNotification.isChecked) {
                if (rvContent.adapter != notificationAdapter) {
                    rvContent.adapter = notificationAdapter
                } else {
                    notificationAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_activity_manager_member
    }

    override fun setupDefaults() {

        val allMember = ServiceLocator.get(TeamManager::class.java).getCurrentMember()
        // A null current member counts as role 0, so the tab bar stays hidden unless the role is
        // above 0.
        rgMenu.visibility = if ((allMember?.role ?: 0) > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }

        rvContent.layoutManager = LinearLayoutManager(this)
        // With "first_tab" true the notification tab opens first; otherwise the member tab opens
        // and team results are observed straight away.
        if (intent.getBooleanExtra("first_tab", false)) {
            rvContent.adapter = notificationAdapter
            rgMenu.check(R.id.tvNotification)
        } else {
            rvContent.adapter = memberAdapter
            rgMenu.check(R.id.tvMember)

            viewModel.observeTeamResult()
        }
        notificationAdapter.register(EmptyItem::class.java, emptyAdapter, 0)
        notificationAdapter.register(NotificationBean::class.java, requestAdapter, 1)
    }

    override fun bindListeners() {
        tvInvite.setOnClickListener {
            GallaViaUploadController.addItem(1600016)
            val bundle = Bundle()
            // The invite screen is given the team id and the "form_invite" flag.
            bundle.putString("team_id", viewModel.getTeamId())
            bundle.putBoolean("form_invite", true)
            UriRouter.Holder.instance.apply {
                extras = bundle
                path = "/mine/create_team_success"
                navigate()
            }
        }

        rvContent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // On the notification tab the invite button is always hidden. On the member tab it
                // is hidden only when the last member row is visible and its bottom plus 70dp
                // passes the usable screen height. For example, a bottom at 1750px plus 210px
                // (70dp at 3x density) is 1960, which exceeds a 1900px usable height, so the
                // button hides.
                val lm = rvContent.layoutManager
                if (lm != null && lm is LinearLayoutManager) {
                    if (rvContent.adapter != memberAdapter) {
                        tvInvite.isVisible = false
                        return
                    }
                    val isLast =
                        lm.findLastVisibleItemPosition() == memberAdapter.itemCount - 1
                    // If the last visible row has no view yet, the invite button keeps its current
                    // visibility.
                    val endItemView = lm.findViewByPosition(lm.findLastVisibleItemPosition())
                    if (endItemView != null) {
                        val wz = IntArray(2)
                        endItemView.getLocationOnScreen(wz)
                        val locationBottom = wz[1] + endItemView.height

                        // Hide the invite button once the last member row comes within 70dp of the screen bottom
                        val isOverFull =
                            locationBottom + CommonUtils.dpToPx(this@MemberManagerActivity, 70f) > DisplayUtils.getUsableScreenHeight() && isLast
                        tvInvite.isVisible = !isOverFull
                    }


                }
            }
        })

        // Acts only when the reported button is actually checked. The notification tab hides the
        // invite button and calls getNotificationList; the member tab calls observeTeamResult
        // before the adapter is swapped.
        rgMenu.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.tvNotification) {
                if (tvNotification.isChecked) {
                    tvInvite.isGone = true
                    viewModel.getNotificationList()

                    if (rvContent.adapter != notificationAdapter) {
                        rvContent.adapter = notificationAdapter
                    }
                }
            } else if (checkedId == R.id.tvMember) {
                if (tvMember.isChecked) {
                    viewModel.observeTeamResult()

                    if (rvContent.adapter != memberAdapter) {
                        rvContent.adapter = memberAdapter
                    }
                }
            }
        }

        // Reads viewModel.memberItems by adapter position, so that list must match
        // memberAdapter.items in order. Member info opens only for the current user or when the
        // current role is at least the row's role: with myRole 1, a row with role 2 does nothing.
        memberAdapter.onItemClick = { pos ->
            val item = viewModel.memberItems[pos]
            val isMe =
                item.unionId == ServiceLocator.get(AccountBridge::class.java).getAvatarUrl()
            val myRole = ServiceLocator.get(TeamManager::class.java).getCurrentMember()?.role ?: 0
            val vipLevel = ServiceLocator.get(TeamManager::class.java).getCurrentTeam()?.viplevel ?: 0
            if (isMe || myRole >= item.role) {
                val bundle = Bundle().apply {
                    putBoolean("isMe", isMe)
                    if (isMe) {
                        // The account id is sent only when the row is the current user.
                        putString("phone", ServiceLocator.get(AccountBridge::class.java).getAccountId())
                    }
                    putString("unionId", item.unionId)
                    putString("teamId", item.teamId)
                    putString("nickName", item.nickname)
                    putString("avatarUrl", item.avatarUrl)
                    putInt("myRole", myRole)
                    putInt("vipLevel", vipLevel)
                    putInt("role", item.role)
                    putBoolean("cloudAlbum", item.cloudAlbum)
                    putBoolean("shareItem", item.shareItem)
                }
                UriRouter.Holder.instance.apply {
                    path = "/flutter/member_info"
                    extras = bundle
                    navigate()
                }
            }
        }

        // Each menu action works on a copy of the row as a TeamMemberInfoBean, and the TeamManager
        // result comes back through a callback that holds the view model and that bean.
        memberAdapter.onMenuClick = { index, menu ->
            val item = viewModel.memberItems[index]
            val bean = TeamMemberInfoBean().apply {
                teamId = item.teamId
                unionId = item.unionId
                avatarUrl = item.avatarUrl
                nickname = item.nickname
                role = item.role
                cloudAlbum = item.cloudAlbum
                shareItem = item.shareItem
            }

            when (menu) {
                MenuType.ADMIN, MenuType.UNADMIN -> {
                    // The row's role decides between setMemberRole and removeMember, and each call
                    // passes a different first argument to AdminResultConsumer.
                    if (item.role == 1) {
                        ServiceLocator.get(TeamManager::class.java)
                            .setMemberRole(
                                bean, viewModel.getTeamId(),
                                AdminResultConsumer(
                                    0,
                                    viewModel,
                                    bean
                                )
                            )
                    } else {
                        ServiceLocator.get(TeamManager::class.java)
                            .removeMember(
                                bean,
                                viewModel.getTeamId(),
                                AdminResultConsumer(
                                    1,
                                    viewModel,
                                    bean
                                )
                            )
                    }
                }

                MenuType.REMOVE -> {
                    ServiceLocator.get(TeamManager::class.java)
                        .kickMember(
                            bean, viewModel.getTeamId(),
                            MemberRemoveCallback(viewModel, bean)
                        )
                }

                // Exiting hands over ownership through the view model, with an action that wraps
                // this activity.
                MenuType.EXIT -> {
                    viewModel.shiftOwner(RunOnUiThreadAction(this))
                }
            }
        }

        // Items come from viewModel.notificationItems by position. When index is 1, only items of
        // type 100 lead to a call (updateMemberTitle); any other index always calls inviteMember.
        requestAdapter.itemClickListener = { position, index ->
            if (index == 1) {
                val item = viewModel.notificationItems[position]
                if (item.type == 100) {
                    val bean = TeamMemberInfoBean().apply {
                        teamId = item.teamId
                        unionId = item.unionId
                        avatarUrl = item.avatarUrl
                        nickname = item.nickname
                        role = item.role
                    }
                    ServiceLocator.get(TeamManager::class.java)
                        .updateMemberTitle(
                            bean, item.teamId, item.id,
                            MemberAddCallback(viewModel, bean)
                        )
                }
            } else {
                val item = viewModel.notificationItems[position]
                val bean = TeamMemberInfoBean().apply {
                    teamId = item.teamId
                    unionId = item.unionId
                    avatarUrl = item.avatarUrl
                    nickname = item.nickname
                    role = item.role
                }
                ServiceLocator.get(TeamManager::class.java)
                    .inviteMember(
                        bean, item.teamId, item.id,
                        MemberErrorCallback(viewModel)
                    )

            }

        }
    }

}
