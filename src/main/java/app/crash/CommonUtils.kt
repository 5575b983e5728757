package app.crash

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.LifecycleOwner
import app.common.HandlerDestroyObserver
import androidx.core.util.Consumer
import app.team.callback.ManageMemberFailCallback
import app.team.callback.ManageMemberResultCallback
import app.team.callback.TeamManagerImpl
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamInfoBean
import com.tencent.teamgallery.servicemanager.protocol.team.bean.TeamMemberInfoBean
import com.tencent.teamgallery.team.protocol.ManageTeamMemberReq
import com.tencent.teamgallery.team.protocol.ManageTeamMemberResp
import com.tencent.teamgallery.team.protocol.PermissionItem
import com.tencent.teamgallery.team.protocol.TeamInfo
import com.tencent.teamgallery.team.protocol.TeamMemberInfo
import service.ServiceLocator
import service.account.AccountBridge
import service.api.NetworkApi
import com.qq.taf.jce.JceInputStream
import com.qq.taf.jce.JceOutputStream
import com.qq.taf.jce.JceStruct

/**
 * The app's shared helpers, and its one source of the application context ([application], set at
 * start by StartupTask and the splash screen).
 */
object CommonUtils {

    lateinit var application: Application

    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun getMainHandler(): Handler = mainHandler

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    /** The activity a view's context belongs to, unwrapping context wrappers; null if none. */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    @JvmStatic
    fun showKeyboard(view: View, activity: Activity) {
        view.requestFocus()
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * A main-thread handler whose pending work is dropped when the owner is destroyed. Callers on
     * other threads (network replies) get the observer added on the main thread, as the lifecycle
     * requires, before their own posts.
     */
    @JvmStatic
    fun createLifecycleHandler(owner: LifecycleOwner): Handler {
        val handler = Handler(Looper.getMainLooper())
        val observer = HandlerDestroyObserver(handler)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            owner.lifecycle.addObserver(observer)
        } else {
            handler.post { owner.lifecycle.addObserver(observer) }
        }
        return handler
    }

    /** The folder of the Flutter assets in the APK, as the Flutter loader names it. */
    @JvmStatic
    fun getAppPath(): String = "flutter_assets"

    // VIP area
    /** The number in the text, or 0 when it is not one (null, empty or not a whole number). */
    @JvmStatic
    fun parseIntOrDefault(text: String?): Int = text?.trim()?.toIntOrNull() ?: 0

    // Team area
    /** The team as the app keeps it, for the account [accountId] (its unionId) that fetched it. */
    @JvmStatic
    fun toTeamInfoBean(info: TeamInfo, accountId: String?): TeamInfoBean = TeamInfoBean().apply {
        teamId = info.teamid
        this.accountId = accountId
        teamName = info.teamName
        totalSpace = info.totalSpace
        usedSpace = info.usedSpace
        memberNum = info.memberNum
        viplevel = info.viplevel
        expiretimestamp = info.expiretimestamp
        maxMembernum = info.maxMembernum
        maxLinknum = info.maxLinknum
    }

    /**
     * The member of [teamId]. Permission source 0 is the cloud album, 1 the share items; action 1
     * opens one and 0 closes it, and a source the server leaves out stays open.
     */
    @JvmStatic
    fun toTeamMemberInfoBean(info: TeamMemberInfo, teamId: String?): TeamMemberInfoBean = TeamMemberInfoBean().apply {
        unionId = info.unionId
        this.teamId = teamId
        nickname = info.nickname
        avatarUrl = info.avatarUrl
        role = info.role
        info.permissions?.forEach {
            when (it.source) {
                0 -> cloudAlbum = it.action == 1
                1 -> shareItem = it.action == 1
            }
        }
    }

    @JvmStatic
    fun toTeamMemberInfo(bean: TeamMemberInfoBean): TeamMemberInfo = TeamMemberInfo().apply {
        unionId = bean.unionId ?: ""
        nickname = bean.nickname
        avatarUrl = bean.avatarUrl
        role = bean.role
        permissions = arrayListOf(
            PermissionItem().apply { source = 0; action = if (bean.cloudAlbum) 1 else 0 },
            PermissionItem().apply { source = 1; action = if (bean.shareItem) 1 else 0 })
    }

    /** The logged-in account as a team member, or null when nobody is logged in. */
    @JvmStatic
    fun getCurrentTeamMember(): TeamMemberInfoBean? {
        val account = ServiceLocator.get(AccountBridge::class.java)
        if (account.getToken().isNullOrEmpty()) {
            return null
        }
        return TeamMemberInfoBean().apply {
            unionId = account.getAvatarUrl()
            nickname = account.name()
            avatarUrl = account.getNickname()
        }
    }

    /**
     * Sends one member operation ([MemberOpType]); [onResponse] gets the reply, [onFailure] the
     * code of a failed send.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun manageTeamMember(opType: Int, inviteToken: String?, teamId: String?, member: TeamMemberInfo?, msgId: String?,
                         onResponse: Consumer<ManageTeamMemberResp>, onFailure: Consumer<Int>) {
        val request = ManageTeamMemberReq().apply {
            this.opType = opType
            this.inviteToken = inviteToken
            teamMemberInfo = member
            teamid = teamId
            msgid = msgId
        }
        ServiceLocator.get(NetworkApi::class.java).sendRequest(TeamManagerImpl.CMD_MANAGE_TEAM_MEMBER, request,
            ManageTeamMemberResp(), ManageMemberResultCallback(opType, onResponse),
            ManageMemberFailCallback(opType, onFailure) as Consumer<androidx.core.util.Pair<Int, Int>>)
    }

    // --- network (shark layer): JCE bodies and socket error codes ---

    /** The JCE bytes of a struct, strings as UTF-8; null for null or a struct that fails to write. */
    @JvmStatic
    fun structToBytes(struct: JceStruct?): ByteArray? {
        if (struct == null) return null
        return try {
            val out = JceOutputStream()
            out.encoding = "UTF-8"
            struct.writeTo(out)
            out.toByteArray()
        } catch (e: Exception) {
            null
        }
    }

    /** Reads bytes into struct (into struct.newInit() with createNew); null for null bytes or bad data. */
    @JvmStatic
    fun <T : JceStruct> parseJceStruct(bytes: ByteArray?, struct: T?, createNew: Boolean): T? {
        if (bytes == null || struct == null) return null
        return try {
            @Suppress("UNCHECKED_CAST")
            val target = (if (createNew) struct.newInit() else struct) as T? ?: return null
            target.recyle()
            val input = JceInputStream(bytes)
            input.encoding = "UTF-8"
            target.readFrom(input)
            target
        } catch (e: Exception) {
            null
        }
    }

    /** As parseJceStruct; empty bytes give null too. */
    @JvmStatic
    fun <T : JceStruct> parseJceStructChecked(bytes: ByteArray?, struct: T?, createNew: Boolean): T? =
        if (bytes == null || bytes.isEmpty()) null else parseJceStruct(bytes, struct, createNew)

    /**
     * The code of a socket exception from its message: the errno names below add their own
     * offset to the base code of the exception type; any other message gives the base code.
     */
    @JvmStatic
    fun mapSocketErrorCode(message: String?, baseCode: Int): Int {
        val names = arrayOf("ECONNREFUSED", "ECONNRESET", "ETIMEDOUT", "ENETUNREACH", "EHOSTUNREACH", "EPIPE", "EACCES")
        for (i in names.indices) {
            if (message != null && message.contains(names[i])) return baseCode - (i + 1)
        }
        return baseCode
    }

    /** Whether a failed connect may try the next host: not without a network or permission. */
    @JvmStatic
    fun isRetryableCode(code: Int): Boolean = code != 0 && code != -220000 && code / 10000 != -44

    /** The shark code of a proxy error; proxy codes are already shark codes. */
    @JvmStatic
    fun mapErrorCode(code: Int): Int = code
}
