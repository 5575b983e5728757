package com.tencent.teamgallery.flutter.channels

import backend.BackendServer
import backend.Store
import com.tencent.teamgallery.flutter.channel.flutter2native.IAccount
import com.tencent.teamgallery.flutter.channel.flutter2native.ITeamInfoGetter
import com.tencent.teamgallery.start.AppFromStart
import com.tencent.teamgallery.start.AppFromStart.dartCall
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import service.ServiceLocator
import service.account.AccountBridge
import service.team.TeamManager

/** Channel calls as the Dart side makes them on the engine the start set up, answered from the app's state. */
@RunWith(RobolectricTestRunner::class)
class ChannelStateTest {
    @After
    fun tearDown() = AppFromStart.uninstall()

    @Test
    fun theChannelsAnswerTheCurrentTeamItsMembersAndTheUsersHeadImage() {
        BackendServer.start().store.accountsByCode["auth-channels"] = Store.Account().apply {
            unionId = "union-channels"
            openId = "open-channels"
            nickname = "头像用户"
            headUrl = "https://head.example/u.png"
        }
        AppFromStart.mainScreen("auth-channels", "蓝队")
        val teams = ServiceLocator.get(TeamManager::class.java)
        AppFromStart.waitFor("the team's members") { teams.getTeamMembers(teams.currentTeam.teamId).isNotEmpty() }
        val teamId = teams.currentTeam.teamId

        assertEquals(teamId, dartCall(ITeamInfoGetter::class.java, "getCurrentTeamId"))
        assertEquals(arrayListOf(teamId), dartCall(ITeamInfoGetter::class.java, "getAllTeamIdList"))
        assertTrue((dartCall(ITeamInfoGetter::class.java, "getTeamInfo", teamId) as String).contains("蓝队"))
        assertTrue((dartCall(ITeamInfoGetter::class.java, "getTeamMembers", teamId) as String)
            .contains(ServiceLocator.get(AccountBridge::class.java).avatarUrl))
        assertEquals("https://head.example/u.png", dartCall(IAccount::class.java, "getUserImage"))
        assertEquals("not implemented", dartCall(ITeamInfoGetter::class.java, "getTeamName"))
    }
}
